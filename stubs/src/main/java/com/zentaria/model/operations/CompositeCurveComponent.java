// Stand-in for the platform's com.zentaria.model.operations.CompositeCurveComponent: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.solver.solution.SolverSolution;

public class CompositeCurveComponent extends SolverSolution {
	public CompositeCurveComponent() {
	}

	public GeomFeature getFeature() {
		return null;
	}

	public String getFullFeatureTag() {
		return null;
	}
}
