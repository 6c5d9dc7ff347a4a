// Stand-in for the platform's com.zentaria.util.methods.GeomEntityNames: the name of an entity level of a geometry.
package com.zentaria.util.methods;

public class GeomEntityNames {
	public GeomEntityNames() {
	}

	/** Domain(s), boundary/boundaries, edge(s) or point(s), by the entity dimension in a geometry of the space dimension. */
	public static String getEntityName(int sDim, Object entityDim, boolean a2) {
		int edim = entityDim instanceof Number ? ((Number) entityDim).intValue() : -1;
		String name = edim == sDim ? "Domain" : edim == sDim - 1 ? "Boundar" : edim == 1 ? "Edge" : "Point";
		return name.equals("Boundar") ? (a2 ? "Boundaries" : "Boundary") : a2 ? name + "s" : name;
	}
}
