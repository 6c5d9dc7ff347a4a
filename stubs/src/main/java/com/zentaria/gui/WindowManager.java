// Stand-in for the platform's com.zentaria.gui.WindowManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import java.util.Collections;
import java.util.Iterator;

public class WindowManager implements Iterable<DesktopWindow> {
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

	public Iterator<DesktopWindow> iterator() {
		return Collections.emptyIterator();
	}

	public void update() {
	}
}
