// Stand-in for the platform's com.zentaria.model.dbimodel.Expr: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class Expr extends SelectionFeature {
	public Expr() {
	}

	public List<Expression> getExpressionValues() {
		return new java.util.ArrayList<>();
	}

	public void model(String model2) {
		super.model(model2);
	}

	public void set(String a0, String expression2, Object description) {
	}

	public void setEdited(boolean a0) {
	}
}
