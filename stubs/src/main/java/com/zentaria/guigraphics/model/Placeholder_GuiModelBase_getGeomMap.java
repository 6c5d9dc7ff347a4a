// Placeholder for the unknown type of com.zentaria.guigraphics.model.GuiModelBase.getGeomMap(): replace it with the real type.
package com.zentaria.guigraphics.model;

import com.zentaria.guigraphics.DrawObjectHandle;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class Placeholder_GuiModelBase_getGeomMap {
	public Placeholder_GuiModelBase_getGeomMap() {
	}

	public int getCurrentObjectId(GeomSequence geomSeq) {
		return 0;
	}

	public DrawObjectHandle getEntry(int intValue) {
		return null;
	}

	public Object getKey(GeomSequence geomSequence) {
		return null;
	}

	public int[] getObjectIds(IGeomSequence currentGeomSequence) {
		return null;
	}

	public boolean hasCurrentObject(GeomSequence geomSeq) {
		return false;
	}
}
