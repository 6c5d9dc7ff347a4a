// Stand-in for the platform's com.zentaria.model.operations.ScalarExpressionInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.applapi.VariableTreeFilter;
import com.zentaria.model.savepoint.interfaces.IModel;

public class ScalarExpressionInfo extends IPropExpressionInfo {
	public ScalarExpressionInfo() {
	}

	public String getScope() {
		return null;
	}

	public VariableTreeFilter getVariableTreeFilter() {
		return null;
	}

	public boolean isIncludeResultParameters() {
		return false;
	}

	public int resolveEdim() {
		return 0;
	}

	public IModel resolveModel() {
		return null;
	}
}
