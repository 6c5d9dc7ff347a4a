// Stand-in for the platform's com.zentaria.model.dbimodel.physics.MultiphysicsCouplingList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.dbimodel.ModelEntityList;

public class MultiphysicsCouplingList extends ModelEntityList<MultiphysicsCoupling> {
	public MultiphysicsCouplingList() {
	}

	public MultiphysicsCoupling create(Object tag, String id, String a2, int edim) {
		return add(String.valueOf(tag));
	}

	public Object get(Object row) {
		return row instanceof Integer ? super.get((Integer) row) : super.get(String.valueOf(row));
	}

	public boolean hasTag(String currentTag) {
		return super.hasTag(currentTag);
	}

	public void remove(String tag) {
	}

	public int size() {
		return super.size();
	}

	public String uniquetag(String optionName) {
		return (String) super.uniquetag(optionName);
	}
}
