/*
 * Menu action with the tag study_computeselected, the compute-selected-step text and icon, and an
 * F7 accelerator scoped to the model tree view. Its runSequence override hands the solver
 * sequence, the start and end features' tags and the value p to SolutionRunner, along with this
 * action's progress monitor and window.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class ComputeSelectedStepAction extends AbstractComputeAction {
	public static final String COMPUTE_SELECTED_TAG = "study_computeselected";
	public ComputeSelectedStepAction() {
		super(COMPUTE_SELECTED_TAG,
				"Compute_selected_step",							// text
				new CsIcon("compute_selected_step.png"),			// glyph
				new CsAction.KeyboardAccelerator[] {				// accelerators
					new CsAction.KeyboardAccelerator("F7", "modeltreeview")});
	}

	@Override
	protected void runSequence(SolverSequence sequence, PropFeature startFeature, PropFeature studyFeature, PropFeature endFeature, double p) {
	    
		// A missing start or end feature is passed on as a null tag rather than dereferenced. The
		// study feature argument is not used here.
		SolutionRunner.runSolverSequence(sequence, getProgressMonitor(), getWindow(),
		        (startFeature != null ? startFeature.tag() : null),
		        (endFeature != null ? endFeature.tag() : null), p);

	}
}
