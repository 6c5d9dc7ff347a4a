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

	public int findObjectId(GeomObject object, DrawTopo a1) {
		return 0;
	}

	public int getFeatureId(GeomObject a0, DrawTopo a1) {
		return 0;
	}

	public int[] getFeatureIds(GeomSequence sequence, DrawTopo a1) {
		return new int[0];
	}

	public DrawObjectHandle getHandle(Integer key) {
		return null;
	}

	public int getHandleId(DrawObjectHandle currentHandle, DrawTopo drawTopo) {
		return 0;
	}

	public int getIndex(GeomContainer geom, SelectionManager.SelectionModelType a1) {
		return 0;
	}

	public int[] getIndices(GeomSequence seq, DrawTopo a1) {
		return new int[0];
	}

	public int getModelId(IGeomSequence geomSequence, SelectionManager.SelectionModelType modelType) {
		return 0;
	}

	public int getObjectId(GeomObject obj, DrawTopo drawTopo) {
		return 0;
	}

	public static SelectionManager.SelectionModelType getTopo(Object index) {
		return null;
	}

	public boolean[] getVisibility(int[] features) {
		return new boolean[0];
	}

	public void setGeomSequence(IGeomSequence geomSequence) {
	}
}
