// Stand-in for the platform's com.zentaria.graphics.CsSystemColor: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics;

import com.zentaria.util.methods.TableColor;

public class CsSystemColor {
	public static final TableColor BACKGROUND = new TableColor();

	public static final Object CELL_BACKGROUND = null;

	public static final TableColor DEFAULT = new TableColor();

	public static final Object PANEL_BACKGROUND = null;

	public static final TableColor WINDOW_BACKGROUND = null;

	public CsSystemColor() {
	}
}
