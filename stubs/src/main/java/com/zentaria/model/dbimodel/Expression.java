// Stand-in for the platform's com.zentaria.model.dbimodel.Expression: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Expression {
	public Expression() {
	}

	public String getDescription() {
		return null;
	}

	public String getExpression(boolean a0) {
		return null;
	}

	public String getTag() {
		return null;
	}
}
