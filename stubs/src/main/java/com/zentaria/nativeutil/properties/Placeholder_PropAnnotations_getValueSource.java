// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotations.getValueSource(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotations_getValueSource {
	public Placeholder_PropAnnotations_getValueSource() {
	}

	public String[][] getStringMatrix(PropertyBinding property) {
		return null;
	}
}
