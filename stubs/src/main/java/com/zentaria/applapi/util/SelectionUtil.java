// Stand-in for the platform's com.zentaria.applapi.util.SelectionUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi.util;

import com.zentaria.model.dbimodel.Selection;

public class SelectionUtil {
	public SelectionUtil() {
	}

	public static void copySelection(Selection selection, Selection a1) {
	}
}
