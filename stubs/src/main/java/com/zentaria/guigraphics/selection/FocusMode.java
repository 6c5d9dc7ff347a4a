// Stand-in for the platform's com.zentaria.guigraphics.selection.FocusMode: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.selection;

public class FocusMode {
	public static final FocusMode DEFAULT = null;

	public static final Object OFF = null;

	public static final Object ON = null;

	public FocusMode() {
	}
}
