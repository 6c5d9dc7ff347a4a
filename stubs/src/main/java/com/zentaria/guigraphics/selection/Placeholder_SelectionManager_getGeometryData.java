// Placeholder for the unknown type of com.zentaria.guigraphics.selection.SelectionManager.getGeometryData(): replace it with the real type.
package com.zentaria.guigraphics.selection;

public class Placeholder_SelectionManager_getGeometryData {
	public Placeholder_SelectionManager_getGeometryData() {
	}

	public Placeholder_SelectionManager_getGeometryData_getObject getObject(int n) {
		return null;
	}
}
