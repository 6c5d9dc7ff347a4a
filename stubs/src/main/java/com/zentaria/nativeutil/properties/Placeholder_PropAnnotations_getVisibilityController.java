// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotations.getVisibilityController(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotations_getVisibilityController {
	public Placeholder_PropAnnotations_getVisibilityController() {
	}

	public boolean isVisible(PropSet context) {
		return false;
	}
}
