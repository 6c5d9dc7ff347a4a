// Stand-in for the platform's com.zentaria.gui.CsApplication: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.util.application.CsBaseApplication;
import com.zentaria.widgets.menus.CsToolBarManager;

public class CsApplication extends CsBaseApplication {
	public CsApplication() {
	}

	public CsToolBarManager createToolbarManager(DesktopWindow window) {
		return null;
	}

	public Object doStart(String[] args) throws Exception {
		return null;
	}

	public Placeholder_CsApplication_getActiveDesktop getActiveDesktop() {
		return null;
	}

	public static CsApplication getInstance() {
		return null;
	}

	public String getProductName() {
		return null;
	}

	public WindowManager getWindowManager() {
		return null;
	}

	public void runExternalClass(ClassLoader classLoader, String mainClassName, String[] args, boolean useThread) {
	}
}
