// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.stretch(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotationInfo_stretch {
	public Placeholder_PropAnnotationInfo_stretch() {
	}

	public Placeholder_PropAnnotationInfo_stretch_hideLabel hideLabel() {
		return null;
	}
}
