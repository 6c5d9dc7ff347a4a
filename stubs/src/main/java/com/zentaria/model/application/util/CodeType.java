// Stand-in for the platform's com.zentaria.model.application.util.CodeType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.application.util;

import com.zentaria.model.dbimodel.PropFeature;

public class CodeType {
	public static Object Method;

	public static Object UtilityClass;

	public CodeType() {
	}

	public static CodeType fromPropFeature(PropFeature propFeature) {
		return null;
	}
}
