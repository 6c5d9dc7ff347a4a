// Stand-in for the platform's com.zentaria.util.methods.GeomEntityNames: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

public class GeomEntityNames {
	public GeomEntityNames() {
	}

	public static String getEntityName(int sDim, Object entityDim, boolean a2) {
		return null;
	}
}
