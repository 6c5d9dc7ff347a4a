// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotations.getActiveSelectionInfo(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotations_getActiveSelectionInfo {
	public Placeholder_PropAnnotations_getActiveSelectionInfo() {
	}

	public boolean isActive() {
		return false;
	}
}
