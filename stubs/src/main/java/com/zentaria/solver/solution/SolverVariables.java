// Stand-in for the platform's com.zentaria.solver.solution.SolverVariables: members that the GUI calls, with plain default behaviour.
package com.zentaria.solver.solution;

import com.zentaria.model.applapi.IVariableData;

public class SolverVariables {
	public SolverVariables() {
	}

	public static String addNameDescription(IVariableData varData, String fName, String[] rootComps, boolean a3) {
		return null;
	}

	public static String[] getRootCompNames(String[] a0) {
		return new String[0];
	}
}
