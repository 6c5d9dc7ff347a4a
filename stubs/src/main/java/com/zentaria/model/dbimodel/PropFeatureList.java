// Stand-in for the platform's com.zentaria.model.dbimodel.PropFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.IOperation;
import java.util.Iterator;
import java.util.List;

public class PropFeatureList<T extends PropFeature> extends ModelEntityList<T> {
	public PropFeatureList() {
	}

	public void clear() {
	}

	public T create(Object tag, Object type) {
		return null;
	}

	public String[] getAllowedOperations() {
		return new String[0];
	}

	public List<IOperation> getOperations() {
		return new java.util.ArrayList<>();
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
	}
}
