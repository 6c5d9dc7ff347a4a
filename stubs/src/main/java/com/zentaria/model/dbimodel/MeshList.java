// Stand-in for the platform's com.zentaria.model.dbimodel.MeshList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class MeshList<T extends MeshSequence> extends ModelEntityList<T> {
	public MeshList() {
	}

	public void clearMeshes() {
	}

	/** A new mesh in the model's first component. */
	public T create(String tag) {
		T mesh = create(tag, null);
		Model model = getModel();
		if (model != null && model.modelNode().size() > 0) {
			mesh.model(model.modelNode().get(0).tag());
		}
		return mesh;
	}

	public T create(String tag, String geomTag) {
		T mesh = add(String.valueOf(tag));
		mesh.geomTag = geomTag;
		return mesh;
	}

	public boolean hasTag(String meshTag) {
		return super.hasTag(meshTag);
	}

	public void remove(String s2) {
		super.remove(s2);
	}
}
