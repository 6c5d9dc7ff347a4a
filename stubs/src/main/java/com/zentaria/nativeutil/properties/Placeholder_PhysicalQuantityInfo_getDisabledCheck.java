// Placeholder for the unknown type of com.zentaria.nativeutil.properties.PropAnnotationInfo.PhysicalQuantityInfo.getDisabledCheck(): replace it with the real type.
package com.zentaria.nativeutil.properties;

public class Placeholder_PhysicalQuantityInfo_getDisabledCheck {
	public Placeholder_PhysicalQuantityInfo_getDisabledCheck() {
	}

	public boolean isDisabled(int a0, Object property) {
		return false;
	}
}
