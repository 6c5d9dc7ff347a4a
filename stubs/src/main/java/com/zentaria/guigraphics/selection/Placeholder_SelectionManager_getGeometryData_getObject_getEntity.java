// Placeholder for the unknown type of com.zentaria.guigraphics.selection.Placeholder_SelectionManager_getGeometryData_getObject.getEntity(): replace it with the real type.
package com.zentaria.guigraphics.selection;

import com.zentaria.model.dbimodel.GeomObject;

public class Placeholder_SelectionManager_getGeometryData_getObject_getEntity {
	public Placeholder_SelectionManager_getGeometryData_getObject_getEntity() {
	}

	public GeomObject castToGeomObject() {
		return null;
	}
}
