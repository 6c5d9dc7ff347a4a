// Stand-in for the platform's com.zentaria.solver.SolverUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.solver;

import com.zentaria.model.dbimodel.Study;

public class SolverUtil {
	public SolverUtil() {
	}

	public static boolean hasPhysics(Study studyEntry) {
		return false;
	}
}
