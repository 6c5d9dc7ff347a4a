// Stand-in for the platform's com.zentaria.model.dbimodel.PropFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.IOperation;
import java.util.Iterator;
import java.util.List;

public class PropFeatureList<T extends PropFeature> extends ModelEntityList<T> {
	public PropFeatureList() {
	}

	public void clear() {
		for (String tag : tags()) {
			remove(tag);
		}
	}

	public T create(Object tag, Object type) {
		T feature = add(String.valueOf(tag));
		feature.operation = com.zentaria.model.operations.OperationManager.create(null, type);
		return feature;
	}

	public String[] getAllowedOperations() {
		return new String[0];
	}

	public List<IOperation> getOperations() {
		List<IOperation> operations = new java.util.ArrayList<>();
		for (T feature : getListView()) {
			if (feature.getOperation() != null) {
				operations.add(feature.getOperation());
			}
		}
		return operations;
	}

	public boolean hasTag(String currentTableTag) {
		return super.hasTag(currentTableTag);
	}

	public int index(String featTag) {
		return super.index(featTag);
	}

	public Iterator iterator() {
		return super.iterator();
	}

	public void remove(String tag) {
		super.remove(tag);
	}
}
