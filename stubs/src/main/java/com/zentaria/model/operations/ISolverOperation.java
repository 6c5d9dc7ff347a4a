// Stand-in for the platform's com.zentaria.model.operations.ISolverOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.SolverFeature;
import com.zentaria.model.dbimodel.SolverSequence;

public class ISolverOperation {
	public ISolverOperation() {
	}

	public void registerPlotWhileSolvingRenderer(SolverSequence solverSequence, SolverFeature solverFeature) {
	}
}
