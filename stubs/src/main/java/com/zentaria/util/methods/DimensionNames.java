// Stand-in for the platform's com.zentaria.util.methods.DimensionNames: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class DimensionNames {
	public DimensionNames() {
	}

	public static String getEntityName(int dim, int i, boolean a2) {
		return null;
	}
}
