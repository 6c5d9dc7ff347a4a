// Placeholder for the unknown type of com.zentaria.model.applapi.VariableInfo.AddMultipleRule.all: replace it with the real type.
package com.zentaria.model.applapi;

public class Placeholder_AddMultipleRule_all {
	public Placeholder_AddMultipleRule_all() {
	}

	public String getValue() {
		return null;
	}
}
