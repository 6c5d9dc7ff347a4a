// Placeholder for the unknown type of com.zentaria.guigraphics.selection.Placeholder_SelectionManager_getGeometryData.getObject(): replace it with the real type.
package com.zentaria.guigraphics.selection;

public class Placeholder_SelectionManager_getGeometryData_getObject {
	public Placeholder_SelectionManager_getGeometryData_getObject() {
	}

	public Placeholder_SelectionManager_getGeometryData_getObject_getEntity getEntity() {
		return null;
	}
}
