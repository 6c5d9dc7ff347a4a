// Stand-in for the platform's com.zentaria.gui.help.ContextHelp: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.help;

import com.zentaria.gui.DesktopWindow;

public class ContextHelp {
	public ContextHelp() {
	}

	public static void update(DesktopWindow desktopWindow, boolean contextHelpActive) {
	}

	public static void updateContextHelp(DesktopWindow window, boolean helpActive) {
	}
}
