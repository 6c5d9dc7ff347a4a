// Stand-in for the platform's com.zentaria.model.applapi.ApplAPIUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.ParameterContainer;

public class ApplAPIUtil {
	public ApplAPIUtil() {
	}

	public static Placeholder_ApplAPIUtil_getSpecContainer getSpecContainer(ParameterContainer n) {
		return null;
	}
}
