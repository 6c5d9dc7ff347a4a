// Placeholder for the unknown type of com.zentaria.model.dbimodel.GeomSequence.geomManagerNative(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_GeomSequence_geomManagerNative {
	public Placeholder_GeomSequence_geomManagerNative() {
	}

	public int[][] mapEntities(int[][] ents2, int[][] ents, int level, int sDim, int[][] assocUpTo, int[][] assoc, int a6) {
		return null;
	}

	public int[] mapObjects(int[][] ents, int[][] assoc, int[][] maxEnt, boolean a3) {
		return new int[0];
	}
}
