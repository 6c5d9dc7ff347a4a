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

	public double evaluate(String expr) {
		return 0;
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
