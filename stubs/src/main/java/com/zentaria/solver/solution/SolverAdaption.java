// Stand-in for the platform's com.zentaria.solver.solution.SolverAdaption: members that the GUI calls, with plain default behaviour.
package com.zentaria.solver.solution;

import com.zentaria.model.dbimodel.SolverFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.StudyFeature;
import java.util.List;

public class SolverAdaption extends SolverTAdaption {
	public SolverAdaption() {
	}

	public SolverSequence getAdaptionSolsContainer(SolverSequence solverSequence, SolverFeature solverFeature, StudyFeature adapStudyStep) {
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
