// Stand-in for the platform's com.zentaria.solver.SolverSequenceChecks: members that the GUI calls, with plain default behaviour.
package com.zentaria.solver;

import com.zentaria.model.dbimodel.SolverSequence;

public class SolverSequenceChecks {
	public SolverSequenceChecks() {
	}

	public static boolean hasSolver(SolverSequence seq) {
		return false;
	}
}
