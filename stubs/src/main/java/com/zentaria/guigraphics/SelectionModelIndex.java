// Stand-in for the platform's com.zentaria.guigraphics.SelectionModelIndex: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.model.dbimodel.GeomContainer;
import com.zentaria.model.dbimodel.GeomObject;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import com.zentaria.model.util.DrawTopo;

public class SelectionModelIndex extends EntityRegistry {
	public SelectionModelIndex() {
	}

	public int findHandleId(Object handle, DrawTopo drawTopo) {
		return 0;
	}

	/** The id of the drawn object (its feature's); 0 for one not drawn. */
	public int findObjectId(GeomObject object, DrawTopo a1) {
		com.zentaria.guimph.GeomFeatureIdRegistry registry = this instanceof com.zentaria.guimph.GeomFeatureIdRegistry ? (com.zentaria.guimph.GeomFeatureIdRegistry) this : null;
		return registry == null || !registry.containsFeature(object.getFeature()) ? 0 : registry.getId(object.getFeature());
	}

	public int getFeatureId(GeomObject a0, DrawTopo a1) {
		return 0;
	}

	/** The ids of the sequence's drawn objects (the ids of their features). */
	public int[] getFeatureIds(GeomSequence sequence, DrawTopo a1) {
		if (!(this instanceof com.zentaria.guimph.GeomFeatureIdRegistry)) {
			return new int[0];
		}
		com.zentaria.guimph.GeomFeatureIdRegistry registry = (com.zentaria.guimph.GeomFeatureIdRegistry) this;
		return java.util.Arrays.stream(registry.getIds()).filter(id -> registry.getFeature(id).getSequence() == sequence).sorted().toArray();
	}

	/** The handle of the drawn object with the id. */
	public DrawObjectHandle getHandle(Integer key) {
		return new DrawObjectHandle(key);
	}

	public int getHandleId(DrawObjectHandle currentHandle, DrawTopo drawTopo) {
		return currentHandle.id;
	}

	public int getIndex(GeomContainer geom, SelectionManager.SelectionModelType a1) {
		return 0;
	}

	public int[] getIndices(GeomSequence seq, DrawTopo a1) {
		return getFeatureIds(seq, a1);
	}

	/** The id of the selection model of the geometry: the index's own model once it holds that geometry (a pick binds it); else 0. */
	public int getModelId(IGeomSequence geomSequence, SelectionManager.SelectionModelType modelType) {
		return getId() != null && modelType == SelectionManager.SelectionModelType.GEOMETRY && geomSequence.getTag().equals(getTag()) ? getId() : 0;
	}

	public int getObjectId(GeomObject obj, DrawTopo drawTopo) {
		return 0;
	}

	public static SelectionManager.SelectionModelType getTopo(Object index) {
		return null;
	}

	/** Each object is shown (hiding is the view's). */
	public boolean[] getVisibility(int[] features) {
		boolean[] visible = new boolean[features.length];
		java.util.Arrays.fill(visible, true);
		return visible;
	}

	public void setGeomSequence(IGeomSequence geomSequence) {
	}
}
