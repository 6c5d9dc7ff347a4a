// Placeholder for the unknown type of com.zentaria.nativeutil.properties.Placeholder_PropAnnotationInfo_tableInfo.hideLabel(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotationInfo_tableInfo_hideLabel {
	public Placeholder_PropAnnotationInfo_tableInfo_hideLabel() {
	}

	public void label(String a0) {
	}
}
