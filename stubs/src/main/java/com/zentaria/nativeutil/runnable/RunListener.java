// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

import com.zentaria.gui.DesktopWindow;

public interface RunListener {
	public static void a(DesktopWindow desktopWindow, Object progressRunnable, Object a) {
	}

	public default void handleEvent(RunEvent event) {
	}

	public static void runWithProgress(Object window, Object runnable, Object title) {
	}
}
