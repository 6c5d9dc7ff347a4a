// Placeholder for the unknown type of com.zentaria.guigraphics.selection.Placeholder_SelectionManager_getGeometryData.getObject(): replace it with the real type.
package com.zentaria.guigraphics.selection;

public class Placeholder_SelectionManager_getGeometryData_getObject {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_SelectionManager_getGeometryData_getObject() {
	}

	public Placeholder_SelectionManager_getGeometryData_getObject_getEntity getEntity() {
		return (Placeholder_SelectionManager_getGeometryData_getObject_getEntity) parts.computeIfAbsent("getEntity", k -> new Placeholder_SelectionManager_getGeometryData_getObject_getEntity());
	}
}
