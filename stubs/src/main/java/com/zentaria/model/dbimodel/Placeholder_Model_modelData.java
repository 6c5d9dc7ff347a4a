// Placeholder for the unknown type of com.zentaria.model.dbimodel.Model.modelData(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Model_modelData {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_Model_modelData() {
	}

	public String getString(String a0) {
		return null;
	}

	public ViewList view() {
		return (ViewList) parts.computeIfAbsent("view", k -> new ViewList());
	}
}
