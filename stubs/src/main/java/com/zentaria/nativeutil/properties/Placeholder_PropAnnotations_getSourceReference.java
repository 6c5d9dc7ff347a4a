// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotations.getSourceReference(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotations_getSourceReference {
	public Placeholder_PropAnnotations_getSourceReference() {
	}

	public Object getTarget() {
		return null;
	}
}
