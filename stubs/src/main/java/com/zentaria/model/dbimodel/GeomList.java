// Stand-in for the platform's com.zentaria.model.dbimodel.GeomList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class GeomList extends ModelEntityList<GeomSequence> {
	public GeomList() {
	}

	/** A new sequence of that dimension, in the model's first component until model(tag) moves it. */
	public GeomSequence create(String uniquetag, int sDim) {
		GeomSequence geom = add(String.valueOf(uniquetag));
		geom.sdim = sDim;
		Model model = getModel();
		if (model != null && model.modelNode().size() > 0) {
			geom.modelTag = model.modelNode().get(0).tag();
		}
		return geom;
	}

	/** A renamed geometry keeps its meshes: they follow its new tag. */
	@Override
	public void retag(String tag, String newTag) {
		super.retag(tag, newTag);
		Model model = getModel();
		for (MeshSequence mesh : model == null ? List.<MeshSequence>of() : model.mesh().getListView()) {
			if (tag.equals(mesh.geomTag)) {
				mesh.geomTag = newTag;
			}
		}
	}

	public GeomSequence create(String tag) {
		return create(tag, 0);
	}

	public GeomSequence create(String tag, String a1, int sdim) {
		return create(tag, sdim);
	}

	public Object getAllGeomSequences() {
		return null;
	}

	public List<Object> getGeoms() {
		return new java.util.ArrayList<>();
	}

	public String getReferenceTag() {
		return null;
	}

	public boolean hasTag(String geomTag) {
		return super.hasTag(geomTag);
	}

	public int length() {
		return 0;
	}

	public int size() {
		return super.size();
	}

	public String uniquetag(String a0) {
		return (String) super.uniquetag(a0);
	}
}
