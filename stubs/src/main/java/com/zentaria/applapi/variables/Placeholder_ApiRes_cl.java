// Placeholder for the unknown type of com.zentaria.applapi.variables.VariableDB.ApiRes.cl: replace it with the real type.
package com.zentaria.applapi.variables;

public class Placeholder_ApiRes_cl {
	public Placeholder_ApiRes_cl() {
	}

	public String name() {
		return null;
	}
}
