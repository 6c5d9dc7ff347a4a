// Stand-in for the platform's com.zentaria.core.probe.ProbeEvaluationUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.probe;

import com.zentaria.model.dbimodel.Model;

public class ProbeEvaluationUtil {
	public ProbeEvaluationUtil() {
	}

	public static String getSolutionTag(Model model) {
		return null;
	}
}
