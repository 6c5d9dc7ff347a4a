// Stand-in for the platform's com.zentaria.model.dbimodel.physics.PhysicsFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.dbimodel.PropFeatureList;
import com.zentaria.model.operations.IOperation;
import java.util.List;

public class PhysicsFeatureList<T extends PhysicsFeature> extends PropFeatureList<T> {
	public PhysicsFeatureList() {
	}

	public void clear() {
	}

	public T create(Object tag, Object type) {
		return null;
	}

	public T get(int index) {
		return null;
	}

	public List<IOperation> getOperations() {
		return null;
	}

	public int index(String tag) {
		return 0;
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
