// Stand-in for the platform's com.zentaria.applapi.variables.ExpressionParser: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi.variables;

public class ExpressionParser {
	public ExpressionParser() {
	}

	public ExpressionParser(VariableProvider provider) {
	}

	public Placeholder_ExpressionParser_parse parse(String value) {
		return null;
	}
}
