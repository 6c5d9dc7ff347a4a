// Stand-in for the platform's com.zentaria.model.featuredata.SubStudySolverSequenceFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.util.IModelViewAttachable;

/** A study's Solver Configurations node in the Model Builder: its solver sequences are the node's children. */
public class SubStudySolverSequenceFeatureData implements IModelViewAttachable {
	private Study study;

	public SubStudySolverSequenceFeatureData() {
	}

	public SubStudySolverSequenceFeatureData(Study study) {
		this.study = study;
	}

	public Study getStudy() {
		return study;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SubStudySolverSequenceFeatureData && java.util.Objects.equals(study, ((SubStudySolverSequenceFeatureData) o).study);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(study);
	}

	@Override
	public String toString() {
		return "Solver Configurations";
	}
}
