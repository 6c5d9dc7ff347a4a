// Stand-in for the platform's com.zentaria.model.dbimodel.GeomContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class GeomContainer extends ModelEntity {
	public GeomContainer() {
	}

	public boolean exportManifoldBodies(String absolutePath) {
		return false;
	}

	public int[] mapMeshGeomToGeom(int level, int[] a1) {
		return new int[0];
	}
}
