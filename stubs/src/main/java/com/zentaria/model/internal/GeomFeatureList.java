// Stand-in for the platform's com.zentaria.model.internal.GeomFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

import com.zentaria.model.operations.IOperation;
import java.util.Iterator;
import java.util.List;

public class GeomFeatureList extends com.zentaria.model.dbimodel.GeomFeatureList {
	public GeomFeatureList() {
	}

	public void clear() {
	}

	public List<IOperation> getOperations() {
		return null;
	}

	public int index(String workPlaneName) {
		return 0;
	}

	public Iterator iterator() {
		return null;
	}

	public void removeCurveComponents(String[] array) {
	}

	public int size() {
		return 0;
	}

	public String uniquetag(String shortName) {
		return null;
	}
}
