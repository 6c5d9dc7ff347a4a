// Stand-in for the platform's com.zentaria.util.methods.Edim: names of entity levels.
package com.zentaria.util.methods;

public class Edim {
	public Edim() {
	}

	/** The name of the entity level in a geometry of the space dimension (plural or not); "Global" for -1. */
	public static String toDisplayString(int tag, int edim, boolean a2) {
		return edim < 0 ? "Global" : GeomEntityNames.getEntityName(tag, edim, a2);
	}
}
