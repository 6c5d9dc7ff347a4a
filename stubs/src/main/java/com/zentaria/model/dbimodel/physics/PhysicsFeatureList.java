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
		return super.create(tag, type);
	}

	public T get(int index) {
		return (T) super.get(index);
	}

	public List<IOperation> getOperations() {
		return new java.util.ArrayList<>();
	}

	public int index(String tag) {
		return super.index(tag);
	}

	public void remove(String newItemName) {
	}

	public void removeCurveComponents(String[] array) {
	}

	public int size() {
		return super.size();
	}

	public String uniquetag(String selectedLabel) {
		return (String) super.uniquetag(selectedLabel);
	}
}
