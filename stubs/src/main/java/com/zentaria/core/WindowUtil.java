// Stand-in for the platform's com.zentaria.core.WindowUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.core;

import com.zentaria.model.dbimodel.Model;

public class WindowUtil {
	public WindowUtil() {
	}

	public static void addWindow(Model model, String windowTag, String windowTitle) {
		model.result().addWindow(windowTag, windowTitle);
	}

	/** A plot window of the model: its tag and title. */
	public static void createWindow(Model model, String windowTag, String windowTitle) {
		model.result().addWindow(windowTag, windowTitle);
	}

	/** The first free number after the prefix among the model's window tags. */
	public static int nextTagIndex(Model model, String a1) {
		int index = 1;
		while (java.util.Arrays.asList(model.result().getWindowtags()).contains(a1 + index)) {
			index++;
		}
		return index;
	}

	public static int nextWindowIndex(Model model, String a1) {
		return 0;
	}
}
