// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.description(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PropAnnotationInfo_description {
	public Placeholder_PropAnnotationInfo_description() {
	}

	public void setProvider(PropAnnotationInfo.DescriptionProvider descriptionProvider) {
	}
}
