/*
 * Computes a study up to the selected step by running its solver sequence. SolutionRunner receives
 * the tag of the last feature found after the compile step as an argument.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.widgets.CsIcon;

public class ComputeToSelectedAction extends AbstractComputeAction {

	public static final String computeToSelectedId = "study_computetoselected";

	public ComputeToSelectedAction() {
		super(computeToSelectedId, "Compute_selected", new CsIcon("compute_to_selected.png"));
	}

	@Override
	protected void runSequence(SolverSequence sol, PropFeature compile, PropFeature solve, PropFeature postSolve, double progressTime) {
		// With no postSolve feature, null is passed in place of a tag, together with the same
		// progress time.
		if (postSolve != null) {
			SolutionRunner.runSolverSequence(sol, this.getProgressMonitor(), getWindow(), null, postSolve.tag(), progressTime);
		} else {
			SolutionRunner.runSolverSequence(sol, this.getProgressMonitor(), getWindow(), null, null, progressTime);
		}
	}

}
