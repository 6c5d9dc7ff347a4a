// Stand-in for the platform's com.zentaria.solver.StudyContinueUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.solver;

import com.zentaria.model.dbimodel.Study;

public class StudyContinueUtil {
	public StudyContinueUtil() {
	}

	public static boolean canContinue(Study study) {
		return false;
	}
}
