// Stand-in for the platform's com.zentaria.model.dbimodel.Expression: one named expression of a parameters or variables node.
package com.zentaria.model.dbimodel;

public class Expression {
	private String tag;

	private String expression;

	private String description;

	public Expression() {
	}

	public Expression(String tag, String expression, String description) {
		this.tag = tag;
		this.expression = expression;
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public String getExpression(boolean a0) {
		return expression;
	}

	public String getTag() {
		return tag;
	}
}
