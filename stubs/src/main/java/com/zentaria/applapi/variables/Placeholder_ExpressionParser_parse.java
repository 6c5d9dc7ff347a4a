// Placeholder for the unknown type of com.zentaria.applapi.variables.ExpressionParser.parse(): replace it with the real type.
package com.zentaria.applapi.variables;

public class Placeholder_ExpressionParser_parse {
	public Placeholder_ExpressionParser_parse() {
	}

	public String getValue() {
		return null;
	}
}
