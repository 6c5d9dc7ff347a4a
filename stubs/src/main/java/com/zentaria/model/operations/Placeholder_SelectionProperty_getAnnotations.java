// Placeholder for the unknown type of com.zentaria.model.operations.SelectionProperty.getAnnotations(): replace it with the real type.
package com.zentaria.model.operations;

import com.zentaria.nativeutil.properties.PropAnnotationInfo;

public class Placeholder_SelectionProperty_getAnnotations {
	public Placeholder_SelectionProperty_getAnnotations() {
	}

	public PropAnnotationInfo.SelectionInfo getSelectionInfo() {
		return null;
	}

	public PropAnnotationInfo.TextAnnotation getTextAnnotation() {
		return null;
	}
}
