// Stand-in for the platform's com.zentaria.guigraphics.selection.SelectionLevel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.selection;

import java.util.List;

public enum SelectionLevel {
	OBJECT, POINT;

	public static SelectionLevel fromDimension(int dim) {
		return null;
	}

	public Object getBaseLevel() {
		return null;
	}

	public int getDim() {
		return 0;
	}

	public int getDimension() {
		return 0;
	}

	public int[] getDimensions() {
		return new int[0];
	}

	public List<Integer> getEntityLevels() {
		return new java.util.ArrayList<>();
	}

	public boolean includesDimension(int a0) {
		return false;
	}

	public boolean isDrawMode() {
		return false;
	}

	public boolean isEntityLevel() {
		return false;
	}

	public boolean isGeometricLevel() {
		return false;
	}

	public boolean isObjectLevel() {
		return this == OBJECT;
	}
}
