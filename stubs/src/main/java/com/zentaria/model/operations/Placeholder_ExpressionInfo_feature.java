// Placeholder for the unknown type of com.zentaria.model.operations.ExpressionInfo.feature: replace it with the real type.
package com.zentaria.model.operations;

public class Placeholder_ExpressionInfo_feature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Placeholder_ExpressionInfo_feature() {
	}

	public boolean hasSelection() {
		return false;
	}

	public Placeholder_ExpressionInfo_feature_selection selection() {
		return (Placeholder_ExpressionInfo_feature_selection) parts.computeIfAbsent("selection", k -> new Placeholder_ExpressionInfo_feature_selection());
	}
}
