// Stand-in for the platform's com.zentaria.formatting.FormatToolBars: members that the GUI calls, with plain default behaviour.
package com.zentaria.formatting;

import com.zentaria.widgets.CsTextArea;
import com.zentaria.widgets.CsToolBar;

public class FormatToolBars {
	public FormatToolBars() {
	}

	public static CsToolBar[] createBottomToolBars(CsTextArea commentText, String type, int iconSize) {
		return new CsToolBar[0];
	}

	public static Object createFormatSupport(String type) {
		return null;
	}

	public static CsToolBar[] createTopToolBars(CsTextArea commentText, String type, int iconSize) {
		return new CsToolBar[0];
	}
}
