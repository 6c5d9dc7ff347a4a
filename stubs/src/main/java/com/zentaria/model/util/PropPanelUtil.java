// Stand-in for the platform's com.zentaria.model.util.PropPanelUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.nativeutil.properties.DescribedProperty;

public class PropPanelUtil {
	public PropPanelUtil() {
	}

	public static boolean isOnOffPanel(DescribedProperty prop1) {
		return false;
	}
}
