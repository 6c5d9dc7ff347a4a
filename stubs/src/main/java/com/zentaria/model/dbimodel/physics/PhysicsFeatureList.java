// Stand-in for the platform's com.zentaria.model.dbimodel.physics.PhysicsFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.dbimodel.ModelEntityList;
import com.zentaria.model.operations.IOperation;
import java.util.Iterator;
import java.util.List;

public class PhysicsFeatureList<T extends com.zentaria.model.dbimodel.ModelEntity> extends ModelEntityList<T> {
	public PhysicsFeatureList() {
	}

	public void clear() {
	}

	public List<IOperation> getOperations() {
		return null;
	}

	public int index(String tag) {
		return 0;
	}

	public Iterator iterator() {
		return null;
	}

	public void remove(String newItemName) {
	}

	public void removeCurveComponents(String[] array) {
	}

	public int size() {
		return 0;
	}

	public String uniquetag(String selectedLabel) {
		return null;
	}
}
