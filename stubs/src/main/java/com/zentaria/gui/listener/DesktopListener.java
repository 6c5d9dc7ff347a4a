// Stand-in for the platform's com.zentaria.gui.listener.DesktopListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.listener;

import com.zentaria.gui.DesktopWindow;

public interface DesktopListener {
	public default boolean canClose(DesktopWindow window) {
		return false;
	}

	public default void desktopClosed(DesktopWindow window) {
	}
}
