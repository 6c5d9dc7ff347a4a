// Stand-in for the platform's com.zentaria.model.dbimodel.ModelParam: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class ModelParam extends ModelEntity {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public ModelParam() {
	}

	public void clear() {
	}

	/** A value as written (a number, with a unit in brackets, to SI): no expression engine; FlException for other text. */
	public double evaluate(String expr) {
		double value = com.zentaria.nativeutil.parser.ParseUtil.parseValue(expr, null);
		if (Double.isNaN(value)) {
			throw new com.zentaria.util.exceptions.FlException("Syntax_error_in_expression");
		}
		return value;
	}

	public List<Expression> getExpressionValues() {
		return new java.util.ArrayList<>();
	}

	public ModelParamGroupList group() {
		return (ModelParamGroupList) part("group", () -> new ModelParamGroupList());
	}

	public boolean isVisible() {
		return false;
	}

	public String label() {
		return super.label();
	}

	public void setVisible(boolean a0) {
	}
}
