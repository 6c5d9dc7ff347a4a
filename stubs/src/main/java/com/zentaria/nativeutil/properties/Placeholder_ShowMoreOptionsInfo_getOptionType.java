// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.ShowMoreOptionsInfo.getOptionType(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_ShowMoreOptionsInfo_getOptionType {
	public Placeholder_ShowMoreOptionsInfo_getOptionType() {
	}

	public String name() {
		return null;
	}
}
