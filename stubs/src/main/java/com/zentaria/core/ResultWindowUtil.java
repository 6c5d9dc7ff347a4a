// Stand-in for the platform's com.zentaria.core.ResultWindowUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.core;

import com.zentaria.model.dbimodel.Model;

public class ResultWindowUtil {
	public ResultWindowUtil() {
	}

	public static void createWindow(Model model, String windowtag, String functionTitle) {
	}

	public static int nextIndex(Model model, String a1) {
		return 0;
	}
}
