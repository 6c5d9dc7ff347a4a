/*
 * Generates a study's default solver sequences, then expands and selects the results in the model
 * tree and fills the solution toolbar. The study comes from the target context. The tree is
 * refreshed after generation and again in doAction's finally block, so it is updated even when
 * generation throws.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.StudyActionEnabler;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.guimph.util.SolutionRunner;
import com.zentaria.model.dbimodel.BatchFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.nativeutil.runnable.RunState;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.CsModelTree;
import com.zentaria.widgets.ICsModelContext;

import java.util.List;

public class GenerateSequencesAction extends MphContextAction {
	public static final String actionId = "study_gensequences";

	public GenerateSequencesAction() {
		super(actionId, "Show_default_solver", new CsIcon("solver_sequence.png"));
		setStateUpdater(new StudyActionEnabler(this));
		setContextType(ContextType.STUDY);
	}

	@Override
	protected ProgressType getProgressType() {
		return ProgressType.PROGRESSVIEW;
	}

	@Override
	protected final void doAction() {
		try {
			generateSequences();
		} finally {
			getDesktop().getModelTree().refreshTree();
		}
	}

	protected void generateSequences() {
		Study study = (Study) getTargetContext();
		CsModelTree tree = getDesktop().getModelTree();
		ICsModelContext context = getDesktop().getModelContext();
		boolean runState = false;
		try {
			// runState records that begin returned, so end runs only after a matching begin.
			RunState.begin("Show_default_solver", 0.004, 1, new String[] {}, "#" + study.label(), "", 0, false);
			runState = true;
			study.showAutoSequences("all");
		} finally {
			if(runState) {
				RunState.end();
			}
		}
		tree.refreshTree();

		BatchFeature fPlot = null;
		boolean didSelectSolution = false;
		// Each attached job is expanded, and the last one is kept as the fallback selection.
		for(BatchFeature f : (List<BatchFeature>) (List) study.getJobs()) {
			if(f.isAttached()) {
				tree.expandNode(f);
				fPlot = f;
			}
		}

		// Attached solver sequences take priority; with several, the last one set stays the
		// current context.
		for(SolverSequence fSol : (List<SolverSequence>) (List) study.getSolvers()) {
			if(fSol.isAttached()) {
				didSelectSolution = true;
				context.setContext(fSol);
			}
		}
		// A job is selected only when no attached solver sequence was found.
		if(!didSelectSolution && fPlot != null) {
			context.setContext(fPlot);
		}
		// The toolbar is filled last, after the selection is settled.
		SolutionRunner.populateToolbar(getWindow(), study);
	}

	@Override
	public boolean runWithProgressThread() {
		return false;
	}


	@Override
	public boolean skipsUndo() {
		return true;
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.CLEARS_UNDO;
	}
}
