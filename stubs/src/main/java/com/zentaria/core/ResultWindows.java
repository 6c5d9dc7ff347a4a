// Stand-in for the platform's com.zentaria.core.ResultWindows: members that the GUI calls, with plain default behaviour.
package com.zentaria.core;

import com.zentaria.model.dbimodel.Model;

public class ResultWindows {
	public ResultWindows() {
	}

	/** A plot window of the model: its tag and title. */
	public static void createWindow(Model model, String name, String windowTitle) {
		WindowUtil.createWindow(model, name, windowTitle);
	}

	/** The first free number after the prefix among the model's window tags. */
	public static String uniqueIndex(Model model, String a1) {
		return String.valueOf(WindowUtil.nextTagIndex(model, a1));
	}
}
