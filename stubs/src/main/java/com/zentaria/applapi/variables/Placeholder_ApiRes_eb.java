// Placeholder for the unknown type of com.zentaria.applapi.variables.VariableDB.ApiRes.eb: replace it with the real type.
package com.zentaria.applapi.variables;

public class Placeholder_ApiRes_eb {
	public Placeholder_ApiRes_eb() {
	}

	public String name() {
		return null;
	}
}
