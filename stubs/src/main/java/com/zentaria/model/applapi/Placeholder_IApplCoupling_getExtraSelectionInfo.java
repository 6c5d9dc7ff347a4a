// Placeholder for the unknown type of com.zentaria.model.applapi.IApplCoupling.getExtraSelectionInfo(): replace it with the real type.
package com.zentaria.model.applapi;

public class Placeholder_IApplCoupling_getExtraSelectionInfo {
	public Placeholder_IApplCoupling_getExtraSelectionInfo() {
	}

	public String getDescr() {
		return null;
	}
}
