// Stand-in for the platform's com.zentaria.solver.solution.SolverAutoRemesh: members that the GUI calls, with plain default behaviour.
package com.zentaria.solver.solution;

import com.zentaria.core.view.CoreViewOperation;
import com.zentaria.model.dbimodel.SolverFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import java.util.List;

public class SolverAutoRemesh extends CoreViewOperation {
	public SolverAutoRemesh() {
	}

	public SolverSequence getAdaptionSol(SolverSequence solverSequence, SolverFeature solverFeature3, boolean a2) {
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
