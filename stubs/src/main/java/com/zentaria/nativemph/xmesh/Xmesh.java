// Stand-in for the platform's com.zentaria.nativemph.xmesh.Xmesh: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativemph.xmesh;

import java.io.IOException;
import java.util.List;

public class Xmesh {
	public Xmesh() {
	}

	public List<double[][]> getUndefValuesCoords() {
		return new java.util.ArrayList<>();
	}

	public List<int[]> getUndefValuesCoordsVecSize() {
		return new java.util.ArrayList<>();
	}

	public String[] getUndefValuesMeshList() {
		return new String[0];
	}

	public String[][] getUndefValuesNames() {
		return null;
	}

	/** Writes the lines to the file, one a line. */
	public static void writeLines(String filename, String[] elems) throws IOException {
		java.nio.file.Files.write(java.nio.file.Paths.get(filename), java.util.Arrays.asList(elems));
	}
}
