// Placeholder for the unknown type of com.zentaria.model.dbimodel.SolverSequence.getFeature(): replace it with the real type.
package com.zentaria.model.dbimodel;

import java.util.List;

public class Placeholder_SolverSequence_getFeature {
	public Placeholder_SolverSequence_getFeature() {
	}

	public List<? extends PropFeature> getActiveList() {
		return null;
	}
}
