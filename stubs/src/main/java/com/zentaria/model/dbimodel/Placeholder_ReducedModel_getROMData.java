// Placeholder for the unknown type of com.zentaria.model.dbimodel.ReducedModel.getROMData(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ReducedModel_getROMData {
	public Placeholder_ReducedModel_getROMData() {
	}

	public Object getDefaultConfiguration() {
		return null;
	}
}
