// Stand-in for the platform's com.zentaria.core.WindowUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.core;

import com.zentaria.model.dbimodel.Model;

public class WindowUtil {
	public WindowUtil() {
	}

	public static void addWindow(Model model, String windowTag, String windowTitle) {
	}

	public static void createWindow(Model model, String windowTag, String windowTitle) {
	}

	public static int nextTagIndex(Model model, String a1) {
		return 0;
	}

	public static int nextWindowIndex(Model model, String a1) {
		return 0;
	}
}
