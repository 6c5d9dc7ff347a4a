// Placeholder for the unknown type of com.zentaria.applapi.variables.VariableDB.ApiRes.dZ: replace it with the real type.
package com.zentaria.applapi.variables;

public class Placeholder_ApiRes_dZ {
	public Placeholder_ApiRes_dZ() {
	}

	public String descr() {
		return null;
	}

	public Object shortName() {
		return null;
	}
}
