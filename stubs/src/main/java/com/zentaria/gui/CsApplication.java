// Stand-in for the platform's com.zentaria.gui.CsApplication: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.util.application.CsBaseApplication;
import com.zentaria.widgets.menus.CsToolBarManager;
import com.zentaria.util.interfaces.AppServerObserver;

public class CsApplication extends CsBaseApplication {
	public CsApplication() {
	}

	public CsToolBarManager createToolbarManager(DesktopWindow window) {
		return null;
	}

	public Object doStart(String[] args) throws Exception {
		return null;
	}

	public DesktopWindow getActiveDesktop() {
		return null;
	}

	public AppServerObserver getAppServerObserver() {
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
