// Stand-in for the platform's com.zentaria.model.util.ModelPostUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;

public class ModelPostUtil {
	public ModelPostUtil() {
	}

	public static void addSolutionDataSet(Model model, String tag) {
	}

	public static boolean isAutoPlot(Model model2) {
		return false;
	}
}
