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
		return new java.util.ArrayList<>();
	}

	public List getUndefValuesCoordsVecSize() {
		return new java.util.ArrayList<>();
	}

	public List<Object> getUndefValuesMeshList() {
		return new java.util.ArrayList<>();
	}

	public List getUndefValuesNames() {
		return new java.util.ArrayList<>();
	}
}
