// Stand-in for the platform's com.zentaria.model.matlib.MaterialFunction: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class MaterialFunction {
	public MaterialFunction() {
	}

	public static Object getMaterialFunctions() {
		return null;
	}
}
