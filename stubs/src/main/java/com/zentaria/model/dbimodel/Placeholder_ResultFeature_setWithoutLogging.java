// Placeholder for the unknown type of com.zentaria.model.dbimodel.ResultFeature.setWithoutLogging(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_ResultFeature_setWithoutLogging {
	public Placeholder_ResultFeature_setWithoutLogging() {
	}

	public void setWithoutLogging(String a0, boolean a1) {
	}
}
