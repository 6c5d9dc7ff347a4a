// Stand-in for the platform's com.zentaria.model.matlib.MaterialFunction: the function types of material property groups.
package com.zentaria.model.matlib;

public class MaterialFunction {
	public MaterialFunction() {
	}

	/** The function types a material's property group can hold (the ids of their function operations). */
	public static Object getMaterialFunctions() {
		return new String[] { "Analytic", "Interpolation", "Piecewise" };
	}
}
