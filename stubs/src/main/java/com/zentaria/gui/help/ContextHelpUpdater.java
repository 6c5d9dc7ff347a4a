// Stand-in for the platform's com.zentaria.gui.help.ContextHelpUpdater: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.help;

import com.zentaria.gui.DesktopWindow;

public class ContextHelpUpdater {
	public ContextHelpUpdater() {
	}

	public static void update(DesktopWindow desktop, boolean contextHelp) {
	}
}
