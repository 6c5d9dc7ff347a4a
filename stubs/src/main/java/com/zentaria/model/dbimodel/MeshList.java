// Stand-in for the platform's com.zentaria.model.dbimodel.MeshList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.Iterator;

public class MeshList<T> extends PrimitiveModelEntity {
	public MeshList() {
	}

	public void clearMeshes() {
	}

	public boolean hasTag(String meshTag) {
		return false;
	}

	public Iterator iterator() {
		return null;
	}

	public void remove(String s2) {
	}
}
