// Stand-in for the platform's com.zentaria.model.dbimodel.ResultParam: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.util.interfaces.IUnitConverter;
import java.util.List;

public class ResultParam extends ParamBase {
	public ResultParam() {
	}

	public ModelEntity get(String tag) {
		return null;
	}

	public IUnitConverter getConverter() {
		return null;
	}

	public List<Expression> getExpressionValues() {
		return new java.util.ArrayList<>();
	}
}
