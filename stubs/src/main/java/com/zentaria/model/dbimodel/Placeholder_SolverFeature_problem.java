// Placeholder for the unknown type of com.zentaria.model.dbimodel.SolverFeature.problem(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.Iterator;

public class Placeholder_SolverFeature_problem extends PropFeatureList<SolverProblemFeature> {
	public Placeholder_SolverFeature_problem() {
	}

	public boolean hasTag(String problemTag) {
		return false;
	}

	public Iterator<SolverProblemFeature> iterator() {
		return null;
	}
}
