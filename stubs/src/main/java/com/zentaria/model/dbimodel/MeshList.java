// Stand-in for the platform's com.zentaria.model.dbimodel.MeshList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class MeshList<T extends MeshSequence> extends ModelEntityList<T> {
	public MeshList() {
	}

	public void clearMeshes() {
	}

	public T create(String tag, String geomTag) {
		return add(String.valueOf(tag));
	}

	public boolean hasTag(String meshTag) {
		return super.hasTag(meshTag);
	}

	public void remove(String s2) {
	}
}
