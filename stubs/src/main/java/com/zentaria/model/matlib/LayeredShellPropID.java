// Stand-in for the platform's com.zentaria.model.matlib.LayeredShellPropID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public enum LayeredShellPropID {
	BNDTYPE("shell"), MESH_POINTS("2"), ORIENTATION_DIST("1"), ROTATION("0[deg]"), SHOW_LABELS("true"), SHOW_ORIENTATION("true"), THICKNESS("0.1[mm]"), THICKNESS_SCALE("1"), WIDTH_RATIO("0.5");

	/** The value a new layered or shell material has. */
	private final String defaultValue;

	LayeredShellPropID(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDefault() {
		return defaultValue;
	}

	public String getName() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String varName() {
		return null;
	}
}
