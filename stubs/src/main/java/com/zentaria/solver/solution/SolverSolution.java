// Stand-in for the platform's com.zentaria.solver.solution.SolverSolution: members that the GUI calls, with plain default behaviour.
package com.zentaria.solver.solution;

import com.zentaria.model.operations.IDatasetOperation;

public class SolverSolution extends IDatasetOperation {
	public SolverSolution() {
	}
}
