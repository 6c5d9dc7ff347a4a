// Placeholder for the unknown type of com.zentaria.applapi.variables.VariableDB.ApiRes.y: replace it with the real type.
package com.zentaria.applapi.variables;

public class Placeholder_ApiRes_y {
	public Placeholder_ApiRes_y() {
	}

	public String name() {
		return null;
	}
}
