// Stand-in for the platform's com.zentaria.util.methods.DimensionNames: the names of the entity levels of a geometry.
package com.zentaria.util.methods;

public class DimensionNames {
	public DimensionNames() {
	}

	/** The name of the entities of dimension i in a geometry of space dimension dim (Domain, Boundary, Edge, Point), plural or not. */
	public static String getEntityName(int dim, int i, boolean plural) {
		String name = i == dim ? "Domain" : i == dim - 1 ? "Boundary" : i == 0 ? "Point" : "Edge";
		return plural ? "Boundary".equals(name) ? "Boundaries" : name + "s" : name;
	}
}
