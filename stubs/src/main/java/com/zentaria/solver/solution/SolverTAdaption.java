// Stand-in for the platform's com.zentaria.solver.solution.SolverTAdaption: members that the GUI calls, with plain default behaviour.
package com.zentaria.solver.solution;

import com.zentaria.model.dbimodel.SolverFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import java.util.List;

public class SolverTAdaption extends SolverAutoRemesh {
	public SolverTAdaption() {
	}

	public SolverSequence getAdaptionSol(SolverSequence solverSequence, SolverFeature solverFeature2, boolean a2) {
		return null;
	}

	public List getUndefValuesCoords() {
		return null;
	}

	public List getUndefValuesCoordsVecSize() {
		return null;
	}

	public List<Object> getUndefValuesMeshList() {
		return null;
	}

	public List getUndefValuesNames() {
		return null;
	}
}
