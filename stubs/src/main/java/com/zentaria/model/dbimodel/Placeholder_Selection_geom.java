// Placeholder for the unknown type of com.zentaria.model.dbimodel.Selection.geom(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_Selection_geom {
	public Placeholder_Selection_geom() {
	}

	public void set(int[] lastEnts) {
	}
}
