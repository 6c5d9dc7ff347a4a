// Stand-in for the platform's com.zentaria.model.matlib.LayeredShellPropID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public enum LayeredShellPropID {
	BNDTYPE, MESH_POINTS, ORIENTATION_DIST, ROTATION, SHOW_LABELS, SHOW_ORIENTATION, THICKNESS, THICKNESS_SCALE, WIDTH_RATIO;

	public String[][] getDefault() {
		return null;
	}

	public String getName() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String varName() {
		return null;
	}
}
