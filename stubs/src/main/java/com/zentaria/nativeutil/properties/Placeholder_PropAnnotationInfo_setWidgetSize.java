// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.setWidgetSize(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotationInfo_setWidgetSize {
	public Placeholder_PropAnnotationInfo_setWidgetSize() {
	}

	public void setDescription(String a0) {
	}

	public void setIndent(int a0) {
	}

	public void setNumeric() {
	}

	public void setResizable(boolean a0) {
	}
}
