// Stand-in for the platform's com.zentaria.model.dbimodel.ExpressionBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class ExpressionBase extends PropFeature {
	public ExpressionBase() {
	}

	public List<Expression> getExpressionValues() {
		return new java.util.ArrayList<>();
	}

	public ModelEntity getExprSource() {
		return null;
	}

	public Object getExpression(String var) {
		return null;
	}

	public String getTag() {
		return super.getTag();
	}

	public List<String> varnames() {
		return new java.util.ArrayList<>();
	}
}
