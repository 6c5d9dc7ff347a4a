// Stand-in for the platform's com.zentaria.model.dbimodel.GeomFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.applapi.IVariableData;
import java.util.Iterator;

public class GeomFeatureList extends View implements Iterable {
	public GeomFeatureList() {
	}

	public Placeholder_GeomFeatureList_activeStream activeStream() {
		return null;
	}

	public boolean containsName(String label) {
		return false;
	}

	public ModelEntity duplicate(String a0, String a1) {
		return null;
	}

	public IVariableData getVarData() {
		return null;
	}

	public boolean hasTag(String tag) {
		return false;
	}

	public int index(String selectedFeature) {
		return 0;
	}

	public void initLocalProperties() {
	}

	public Iterator iterator() {
		return null;
	}

	public void remove(String tag) {
	}

	public int size() {
		return 0;
	}

	public String uniquetag(String stripNumberSuffix) {
		return null;
	}
}
