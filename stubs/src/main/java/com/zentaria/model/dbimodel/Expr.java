// Stand-in for the platform's com.zentaria.model.dbimodel.Expr: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class Expr extends SelectionFeature {
	public Expr() {
	}

	/** The node's variables: name, expression and description of each, in order. */
	private String[][] expressions = new String[0][];

	public List<Expression> getExpressionValues() {
		return ExpressionBase.toExpressions(expressions);
	}

	/** The node's properties, with its variables as a table of name, expression and description. */
	public com.zentaria.model.properties.ModelEntityPropSet createPropSet() {
		com.zentaria.model.properties.ModelEntityPropSet set = super.createPropSet();
		set.add(ExpressionBase.expressionTable(() -> expressions, rows -> expressions = rows));
		set.addGroup("expressions", "Variables", "expressions");
		return set;
	}

	public void model(String model2) {
		super.model(model2);
	}

	/** Sets the variable's expression and description, adding the variable when the node has none of that name. */
	public void set(String a0, String expression2, Object description) {
		String[][] rows = java.util.Arrays.copyOf(expressions, expressions.length + 1);
		rows[expressions.length] = new String[] {a0, expression2, description == null ? "" : String.valueOf(description)};
		for (int row = 0; row < expressions.length; row++) {
			if (expressions[row].length > 0 && expressions[row][0].equals(a0)) {
				rows = expressions.clone();
				rows[row] = new String[] {a0, expression2, description == null ? "" : String.valueOf(description)};
			}
		}
		expressions = rows;
	}

	public void setEdited(boolean a0) {
	}
}
