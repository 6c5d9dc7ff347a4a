// Stand-in for the platform's com.zentaria.model.dbimodel.GeomContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class GeomContainer extends ModelEntity {
	public GeomContainer() {
	}

	/** Writes the bodies to the file: this stand-in has no CAD kernel, so a text line per body with its entities per dimension. */
	public boolean exportManifoldBodies(String absolutePath) {
		java.util.List<String> lines = new java.util.ArrayList<>();
		if (this instanceof GeomObject) {
			lines.add(tag() + " " + java.util.Arrays.toString(((GeomObject) this).getNEntities()));
		} else if (this instanceof GeomSequence) {
			for (String name : ((GeomSequence) this).objectNames()) {
				lines.add(name + " " + java.util.Arrays.toString(((GeomSequence) this).obj(name).getNEntities()));
			}
		}
		try {
			java.nio.file.Files.write(java.nio.file.Paths.get(absolutePath), lines);
		} catch (java.io.IOException e) {
			return false;
		}
		return !lines.isEmpty();
	}

	public int[] mapMeshGeomToGeom(int level, int[] a1) {
		return new int[0];
	}
}
