// Stand-in for the platform's com.zentaria.application.javaparser.MethodInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.javaparser;

import com.zentaria.model.dbimodel.PropFeature;

public class MethodInfo {
	public MethodInfo() {
	}

	public static MethodInfo create(PropFeature gf) {
		return null;
	}
}
