// Placeholder for the unknown type of com.zentaria.model.dbimodel.ReducedModel.getOperation(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ReducedModel_getOperation {
	public Placeholder_ReducedModel_getOperation() {
	}
}
