// Stand-in for the platform's com.zentaria.post.plot.PlotBuilder: members that the GUI calls, with plain default behaviour.
package com.zentaria.post.plot;

import com.zentaria.model.dbimodel.ResultFeature;

public enum PlotBuilder {
	VIEW_LOOKUP;

	public Object get(ResultFeature feature) {
		return null;
	}

	public static class RangeUtil {
		public RangeUtil() {
		}

		public static double[] getParameterRange(ResultFeature rfeature, String a1, boolean a2, boolean a3) {
			return new double[0];
		}
	}
}
