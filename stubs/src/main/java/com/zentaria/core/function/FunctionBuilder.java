// Stand-in for the platform's com.zentaria.core.function.FunctionBuilder: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.function;

import com.zentaria.model.dbimodel.FunctionFeature;

public class FunctionBuilder {
	public FunctionBuilder() {
	}

	public static class InterpolationInfo {
		public InterpolationInfo() {
		}

		public static boolean definesRandom(FunctionFeature functionFeature) {
			return false;
		}

		public static String getSource(FunctionFeature functionFeature) {
			return null;
		}
	}
}
