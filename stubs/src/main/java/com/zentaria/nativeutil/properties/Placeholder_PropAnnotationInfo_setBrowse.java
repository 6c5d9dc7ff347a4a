// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.setBrowse(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotationInfo_setBrowse {
	public Placeholder_PropAnnotationInfo_setBrowse() {
	}

	public void setWidgetSize(IAnnotation.WidgetSize a0) {
	}
}
