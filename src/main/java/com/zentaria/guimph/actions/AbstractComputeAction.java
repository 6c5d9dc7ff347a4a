/*
 * Runs a study's attached solver sequence, either in full when the context is a study or up to a
 * chosen step when the context is a study feature. performAction first calls
 * createAutoSequences("sol") inside a progress run. It then scans each attached sequence for its
 * compile step, the Vars step that follows it, and the last step before the next study step. These
 * three features and a progress time go to the subclass's runSequence. findStudy maps a feature
 * context to its study by climbing containers.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.automodeling.SolverOperationNames.Names;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.SOLSEQ_TYPES;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.nativemph.xmesh.Solution;
import com.zentaria.nativeutil.runnable.RunState;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractComputeAction extends SolverUpdateAction {
	// When set, a study feature context is resolved to its parent study.
	boolean usesFeatureStudy = false;

	public AbstractComputeAction(String id, String shortDesc, CsIcon icon) {
		super(id, shortDesc, icon);
	}

	public AbstractComputeAction(String id, String shortDesc, CsIcon icon,
			CsAction.KeyboardAccelerator... accel) {
		super(id, shortDesc, icon, accel);
	}

	public AbstractComputeAction(String id, String shortDesc, CsIcon icon,
			boolean useFeatureStudy) {
		super(id, shortDesc, icon);
		this.usesFeatureStudy = useFeatureStudy;
	}

	@Override
	protected ProgressType getProgressType() {
		return ProgressType.PROGRESSVIEW;
	}
	
	@Override
	protected void performAction() {
		// A feature context is replaced by its study here only when usesFeatureStudy is set;
		// otherwise it reaches the StudyFeature branch below.
		Object context = this.getTargetContext();
		if (this.usesFeatureStudy
				&& (context instanceof StudyFeature)) {
			context = this.findStudy();
		}
		if (context instanceof Study) {
			Study study = (Study) context;
			SolverSequence sol = null;
			PropFeature compile = null;
			PropFeature solve = null;
			PropFeature lastStudyStep = null;
			boolean progress = false;
			// Passed on to runSequence; it drops to 0.0 when the progress run did not complete.
			double progressTime = 0.03;
			try {
				RunState.start("Compute", 0, progressTime, new String[] {}, "#" + study.label(), "", 0, true, "", true, false);
				// The flag is set only after start returns, so finish is never called for a run
				// that failed to start.
				progress = true;
				study.createAutoSequences("sol");
			} finally {
				if (progress) {
					RunState.finish();
					if (!RunState.isCompleted()) {
						progressTime = 0.0;
					}
				}
			}

			// sol ends as the last attached sequence; compile, solve and lastStudyStep are not
			// reset between sequences.
			for (SolverSequence tmpSol : (List<SolverSequence>) (List) study.getSolvers()) {
				if (tmpSol.isAttached()) {
					sol = tmpSol;
					int numCompFound = 0;
					boolean compFound = false;
					boolean solveForDat = false;

					// Steps inside a For loop are skipped until the matching EndFor.
					for (Iterator<PropFeature> it = tmpSol.feature().iterator(); it.hasNext();) {
						PropFeature pf = it.next();
						// Once lastStudyStep is a For feature, later features are skipped until
						// its EndFor, which then becomes lastStudyStep.
						if (lastStudyStep == null || !Names.FOR.getPrimaryName().equals(lastStudyStep.getOperationID())
								|| Names.ENDFOR.getPrimaryName().equals(pf.getOperationID())) {
							// Example: for StudyStep, Vars, Solver, StudyStep, compile is the
							// first StudyStep, solve is Vars, lastStudyStep ends as Solver, and
							// the second StudyStep stops the scan.
							if (compFound && Names.VARS.getPrimaryName().equals(pf.getOperationID())) {
								solve = pf;
							}
							if (compFound && !Names.STUDYSTEP.getPrimaryName().equals(pf.getOperationID())) {
								lastStudyStep = pf;
							} else if (compFound) {
								break;
							}
							if (Names.STUDYSTEP.getPrimaryName().equals(pf.getOperationID())) {
								++numCompFound;
								compile = pf;
								compFound = true;
							}
							if (Names.COPY.getPrimaryName().equals(pf.getOperationID())) {
								solveForDat = true;
							}
						}
					}
					// A sequence with no study step is accepted only when it contains a Copy step.
					if (numCompFound < 1 && !solveForDat) {
						throw new FlException("No_compile_equations_found");
					} else if (numCompFound > 1) {
						throw new FlException("Inconsistent_number_of_compile_equations_found");
					}
				}
			}
			if (sol != null) {
				this.runSequence(sol, compile, solve, lastStudyStep, progressTime);
			}
		} else if (context instanceof StudyFeature) {
			StudyFeature studyFeature = (StudyFeature) context;
			// Looked up again from the target context, so this works whether or not
			// usesFeatureStudy is set.
			context = this.findStudy();
			if (context instanceof Study) {
				Study study = (Study) context;
				SolverSequence sol = null;
				PropFeature compile = null;
				PropFeature solve = null;
				PropFeature lastStudyStep = null;
				Solution compatibleSolution = null;
				boolean progress = false;
				double progressTime = 0.03;
				try {
					RunState.start("Compute", 0, progressTime, new String[] {}, "#" + study.label(), "", 0, false);
					progress = true;
					study.createAutoSequences("sol");
				} finally {
					if (progress) {
						RunState.finish();
						if (!RunState.isCompleted()) {
							// A run that did not complete leaves 0.004 here rather than the 0.0
							// used for a whole study.
							progressTime = 0.004;
						}
					}
				}
	
				for (SolverSequence tmpSol : (List<SolverSequence>) (List) study.getSolvers()) {
					if (tmpSol.isAttached()) {
						sol = tmpSol;
						int numCompFound = 0;
						boolean compFound = false;
						// Counts the features the scan examines; it indexes the sequence's tag
						// array to find the step before the selected one.
						int ifeature = 0;
						for (Iterator<PropFeature> it = tmpSol.feature().iterator(); it.hasNext();) {
							PropFeature pf = it.next();
							if (lastStudyStep == null || !Names.FOR.getPrimaryName().equals(lastStudyStep.getOperationID())
									|| Names.ENDFOR.getPrimaryName().equals(pf.getOperationID())) {
								if (compFound && Names.VARS.getPrimaryName().equals(pf.getOperationID())) {
									solve = pf;
								}
								// Any StudyStep or CombineSolution, or any feature seen while no
								// step is selected, clears compFound. lastStudyStep therefore ends
								// as the last feature after the selected step and before the next
								// such step.
								if (compFound && !Names.STUDYSTEP.getPrimaryName().equals(pf.getOperationID())
										&& !Names.COMBINESOL.getPrimaryName().equals(pf.getOperationID())) {
									lastStudyStep = pf;
								} else {
									compFound = false;
								}
								// A CombineSolution matches when its "control" reference has the
								// selected feature's tag. A StudyStep matches when its "studystep"
								// string equals that tag.
								if (pf.getOperationID().equals("CombineSolution")
										&& studyFeature.getOperationID().equals(pf.getOperationID())
										&& pf.getPropertyReference("control") != null
										&& studyFeature.getTag().equals(pf.getPropertyReference("control").getTag())) {
									++numCompFound;
									compile = pf;
									compFound = true;
								} else if (Names.STUDYSTEP.getPrimaryName().equals(pf.getOperationID())
										&& studyFeature.tag().equals(pf.getString("studystep"))) {
									++numCompFound;
									compile = pf;
									compFound = true;
								}
								// A store-solution step right before the selected step gets a copy of the current solution.
								if (compFound && compile == pf) {
									String[] tagsToArray = tmpSol.feature().tags();
									if (ifeature > 0
											&& tmpSol.feature(tagsToArray[ifeature - 1]).getOperationID()
													.equals("StoreSolution")) {
										String storeSolTag = tmpSol.feature(tagsToArray[ifeature - 1])
												.getIdentifierName();
										if (storeSolTag != null && !storeSolTag.isEmpty()) {
											if (tmpSol.getModel().sol().hasTag(storeSolTag)) {
												compatibleSolution = tmpSol.getModel().sol(storeSolTag).getSolution();
											}
										}
										// When no stored solution exists under that tag, the
										// current solution is copied to it and marked as a store
										// solution.
										if (compatibleSolution == null && tmpSol != null
												&& tmpSol.getSolution() != null) {
											tmpSol.copySolution(storeSolTag);
											tmpSol.getModel().sol(storeSolTag).setSolType(SOLSEQ_TYPES.STORE);
										}
									}
								}
								++ifeature;
							}
						}
						// Exactly one matching step per attached sequence is required; a second
						// match, for example two steps naming the same feature, is an error.
						if (numCompFound < 1) {
							throw new FlException("No_compile_equations_found");
						} else if (numCompFound > 1) {
							throw new FlException("Inconsistent_number_of_compile_equations_found");
						}
					}
				}
				if (sol != null) {
					this.runSequence(sol, compile, solve, lastStudyStep, progressTime);
				}
			}
		}
	}

	/**
	 * compile is the selected or first study step; solve is the Vars step after it; postSolve is
	 * the last step before the next study step; progressTime is 0.03 unless the progress run did
	 * not complete. Each may be null.
	 */
	protected abstract void runSequence(SolverSequence sol, PropFeature compile, PropFeature solve, PropFeature postSolve, double progressTime);

	private Object findStudy() {
		Object retvalue = this.getTargetContext();
		// Climbs two container levels per pass and stops at a Study or when a level is missing.
		// The result may therefore be a non-Study entity or null, which callers test with
		// instanceof.
		if (!(retvalue instanceof Study)) {
			while (retvalue != null && !(retvalue instanceof Study) && ((ModelEntity) retvalue).getContainer() != null
					&& ((ModelEntity) retvalue).getContainer().getContainer() != null) {
				retvalue = ((ModelEntity) retvalue).getContainer().getContainer();
			}
		}

		return retvalue;
	}

	@Override
	public boolean runWithProgressThread() {
		return false;
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.NOT_UNDOABLE;
	}

	@Override
	public CsAction.ActionSize getPreferredSize() {
		return CsAction.ActionSize.LARGE;
	}

	@Override
	protected void onBegin() {
		// The results table is opened only when the model has at least one active probe.
		if (getWindow().getModel().probe().getActiveList().size() > 0)
			OptionalViewFactory.showView("results_table", getWindow(), this.hasProgress());
	}

}
