// Stand-in for the platform's com.zentaria.solver.SolverOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.solver;

import com.zentaria.model.dbimodel.PropFeature;

public class SolverOperationID {
	public SolverOperationID() {
	}

	public static boolean isEigenvalue(PropFeature propFeature) {
		return false;
	}

	public static boolean isStationary(PropFeature propFeature) {
		return false;
	}

	public static boolean isTimeDependent(PropFeature propFeature) {
		return false;
	}

	public static boolean isTimeDiscrete(PropFeature propFeature) {
		return false;
	}

	public static boolean supportsAutoRemesh(PropFeature propFeature) {
		return false;
	}
}
