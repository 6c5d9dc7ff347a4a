// Stand-in for the platform's com.zentaria.core.ResultWindows: members that the GUI calls, with plain default behaviour.
package com.zentaria.core;

import com.zentaria.model.dbimodel.Model;

public class ResultWindows {
	public ResultWindows() {
	}

	public static void createWindow(Model model, String name, String windowTitle) {
	}

	public static String uniqueIndex(Model model, String a1) {
		return null;
	}
}
