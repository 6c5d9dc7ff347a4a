// Stand-in for the platform's com.zentaria.model.dbimodel.SolverProblemFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class SolverProblemFeature extends SolverFeature {
	public SolverProblemFeature() {
	}
}
