// Placeholder for the unknown type of com.zentaria.nativeutil.properties.DescribedProperty.getAnnotations(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_DescribedProperty_getAnnotations {
	public Placeholder_DescribedProperty_getAnnotations() {
	}

	public PropAnnotationInfo.ActionButtonsInfo getActionButtonsInfo() {
		return null;
	}

	public int getColumnLayout() {
		return 0;
	}
}
