// Stand-in for the platform's com.zentaria.design.util.BuilderFunctionInfos: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

import com.zentaria.model.applapi.IFunctionOperatorInfo;
import com.zentaria.model.dbimodel.PropFeature;

public class BuilderFunctionInfos {
	public BuilderFunctionInfos() {
	}

	public static IFunctionOperatorInfo create(String s2, PropFeature propFeature, Object size) {
		return null;
	}
}
