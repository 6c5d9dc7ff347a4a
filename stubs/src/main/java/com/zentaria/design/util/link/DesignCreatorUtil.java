// Stand-in for the platform's com.zentaria.design.util.link.DesignCreatorUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util.link;

import com.zentaria.model.dbimodel.PropFeature;

public class DesignCreatorUtil {
	public DesignCreatorUtil() {
	}

	public static Object getMakeUp(PropFeature equationDisplay) {
		return null;
	}
}
