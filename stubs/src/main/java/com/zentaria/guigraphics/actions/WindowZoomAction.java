// Stand-in for the platform's com.zentaria.guigraphics.actions.WindowZoomAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.actions;

import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.widgets.actions.CsActionManager;

public class WindowZoomAction {
	public WindowZoomAction() {
	}

	public static Object create(WindowZoomAction.Type t, MainAxisView a1, CsActionManager aside, boolean a3) {
		return null;
	}

	public enum Type {
		EXTENTS;

		public Object getId() {
			return null;
		}
	}
}
