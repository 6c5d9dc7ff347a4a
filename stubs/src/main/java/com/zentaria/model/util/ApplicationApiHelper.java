// Stand-in for the platform's com.zentaria.model.util.ApplicationApiHelper: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.util.application.ApplicationApiClassType;

public class ApplicationApiHelper {
	public ApplicationApiHelper() {
	}

	public static boolean hasModifiableProperty(PropFeature parent, Object attribute, ApplicationApiClassType apiClass) {
		return false;
	}
}
