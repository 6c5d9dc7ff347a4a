// Stand-in for the platform's com.zentaria.gui.help.ContextHelpUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.help;

import com.zentaria.gui.DesktopWindow;

public class ContextHelpUtil {
	public ContextHelpUtil() {
	}

	public static void updateContextHelp(DesktopWindow desktopWindow, boolean helpActive) {
	}
}
