// Stand-in for the platform's com.zentaria.model.operations.ExpressionInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class ExpressionInfo extends IPropExpressionInfo {
	public Placeholder_ExpressionInfo_feature feature;

	public ExpressionInfo() {
	}

	public void setFeature(Object feature) {
	}

	public enum ExprType {
		ARRAY, BUILDER, BUILDER_ARGUMENT, BUILDER_CONDITION, BUILDER_LATEX, BUILDER_LINK, BUILDER_UNIT, LATEX, MATRIX, MATRIX_OR_ARRAY, PARTICLE, SINGLE;

		public boolean isForPhysicsBuilder() {
			return false;
		}

		public boolean useFullCompletion() {
			return false;
		}
	}
}
