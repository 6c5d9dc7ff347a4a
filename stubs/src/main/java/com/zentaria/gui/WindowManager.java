// Stand-in for the platform's com.zentaria.gui.WindowManager: the open desktop windows.
package com.zentaria.gui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps desktop windows in the order added; findWindow returns the first whose tag equals the
 * name.
 */
public class WindowManager implements Iterable<DesktopWindow> {
	private final List<DesktopWindow> windows = new ArrayList<>();

	public WindowManager() {
	}

	void add(DesktopWindow window) {
		windows.add(window);
	}

	/** Closes every window, which ends the event loop. */
	public void exit() {
		for (DesktopWindow window : new ArrayList<>(windows)) {
			window.close();
		}
	}

	public DesktopWindow findWindow(String a0) {
		for (DesktopWindow window : windows) {
			if (a0.equals(window.getTag())) {
				return window;
			}
		}
		return null;
	}

	public String getDefaultTitle(DesktopWindow a0) {
		return CsApplication.getInstance().getProductName();
	}

	public String getTitleSuffix() {
		return " - " + CsApplication.getInstance().getProductName();
	}

	public Iterator<DesktopWindow> iterator() {
		return windows.iterator();
	}

	public void update() {
	}
}
