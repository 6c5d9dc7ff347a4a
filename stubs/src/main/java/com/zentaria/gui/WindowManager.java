// Stand-in for the platform's com.zentaria.gui.WindowManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import java.util.Iterator;

public class WindowManager {
	public WindowManager() {
	}

	public void exit() {
	}

	public DesktopWindow findWindow(String a0) {
		return null;
	}

	public String getDefaultTitle(DesktopWindow a0) {
		return null;
	}

	public String getTitleSuffix() {
		return null;
	}

	public Iterator iterator() {
		return null;
	}

	public void update() {
	}
}
