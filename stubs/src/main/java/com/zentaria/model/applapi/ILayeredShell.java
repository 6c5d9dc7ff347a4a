// Stand-in for the platform's com.zentaria.model.applapi.ILayeredShell: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Material;

public class ILayeredShell extends ICompositeShell {
	public ILayeredShell() {
	}

	/** The layers' thicknesses in SI units (NaN where a thickness is no value). */
	public double[] evaluateLayerThickness(Material mat) {
		return java.util.Arrays.stream(column(mat, 2)).mapToDouble(t -> com.zentaria.nativeutil.parser.ParseUtil.parseValue(t, mat.getConverter())).toArray();
	}

	/** The layers' labels. */
	public String[] getLabels(Material mat, int a1, boolean a2) {
		return column(mat, 0);
	}

	/** The layers' rotations as typed. */
	public Object getRotations(Material mat) {
		return column(mat, 1);
	}

	/** One tag per layer: its label. */
	public Object[] getTags(Material mat, boolean a1) {
		return column(mat, 0);
	}

	/** A column of the layered material's layer table (label, rotation, thickness). */
	private static String[] column(Material mat, int column) {
		return java.util.Arrays.stream(mat.layers()).map(row -> row.length > column ? row[column] : "").toArray(String[]::new);
	}
}
