// Placeholder for the unknown type of com.zentaria.model.operations.Placeholder_ExpressionInfo_feature.selection(): replace it with the real type.
package com.zentaria.model.operations;

public class Placeholder_ExpressionInfo_feature_selection {
	public Placeholder_ExpressionInfo_feature_selection() {
	}

	public int getDim() {
		return 0;
	}
}
