// Placeholder for the unknown type of com.zentaria.gui.DesktopWindow.getApplication(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.util.interfaces.AppServerObserver;

public class Placeholder_DesktopWindow_getApplication {
	public Placeholder_DesktopWindow_getApplication() {
	}

	public Object getActiveDesktop() {
		return null;
	}

	public AppServerObserver getAppServerObserver() {
		return null;
	}
}
