// Stand-in for the platform's com.zentaria.model.dbimodel.physics.MultiphysicsCouplingList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.model.dbimodel.ModelEntityList;

public class MultiphysicsCouplingList extends ModelEntityList<MultiphysicsCoupling> {
	public MultiphysicsCouplingList() {
	}

	public MultiphysicsCoupling create(Object tag, String id, String a2, int edim) {
		return null;
	}

	public Object get(Object row) {
		return null;
	}

	public boolean hasTag(String currentTag) {
		return false;
	}

	public void remove(String tag) {
	}

	public int size() {
		return 0;
	}

	public String uniquetag(String optionName) {
		return null;
	}
}
