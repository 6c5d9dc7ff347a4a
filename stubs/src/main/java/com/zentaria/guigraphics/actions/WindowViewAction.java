// Stand-in for the platform's com.zentaria.guigraphics.actions.WindowViewAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.actions;

import com.zentaria.guigraphics.views.MainAxisView;

public class WindowViewAction {
	public MainAxisView mainAxis;

	public static boolean updating;

	public WindowViewAction() {
	}

	public WindowViewAction(WindowViewAction.Type actionType, MainAxisView mainAxis) {
	}

	public enum Type {
		CAD_COLORS, DEFAULT_COLORS, SNAPSHOT, XLOG, YLOG;

		public Object getId() {
			return null;
		}

		public String getTag() {
			return name().toLowerCase(java.util.Locale.ENGLISH);
		}
	}
}
