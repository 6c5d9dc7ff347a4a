// Stand-in for the platform's com.zentaria.model.util.ViewUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.ModelEntityList;

public class ViewUtil {
	public ViewUtil() {
	}

	public static void sanityCheckViews(ModelEntityList view, Object a1) {
	}
}
