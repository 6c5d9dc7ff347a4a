// Stand-in for the platform's com.zentaria.design.util.EquationDisplayUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

import com.zentaria.model.dbimodel.PropFeature;

public class EquationDisplayUtil {
	public EquationDisplayUtil() {
	}

	public static Object getEquationDisplay(PropFeature feature) {
		return null;
	}
}
