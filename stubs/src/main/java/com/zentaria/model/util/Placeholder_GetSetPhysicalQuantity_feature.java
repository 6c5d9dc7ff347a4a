// Placeholder for the unknown type of com.zentaria.model.util.CommonFeatureUtil.GetSetPhysicalQuantity.feature: replace it with the real type.
package com.zentaria.model.util;

public class Placeholder_GetSetPhysicalQuantity_feature {
	public Placeholder_GetSetPhysicalQuantity_feature() {
	}

	public String getString(String name) {
		return null;
	}

	public void set(String name, String encodePQValue) {
	}
}
