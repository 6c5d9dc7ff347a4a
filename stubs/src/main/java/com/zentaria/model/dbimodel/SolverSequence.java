// Stand-in for the platform's com.zentaria.model.dbimodel.SolverSequence: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativemph.xmesh.Solution;

public class SolverSequence extends PropFeature {
	/** The tag of the study the sequence was generated for. */
	private String study;

	private boolean attached;

	/** The solution the last run left; null before a run and after clearing. */
	private Solution solution;

	private SOLSEQ_TYPES solType = SOLSEQ_TYPES.SOL;

	private Object solverMode;

	public SolverSequence() {
	}

	/** Attaches the sequence to the study with the tag: the study runs it. */
	public void attach(String tag) {
		study = tag;
		attached = true;
	}

	public void clearSolutionData() {
		solution = null;
	}

	public void continueRun() {
		runAll();
	}

	/** Copies this sequence's solution to a new sequence under the tag. */
	public void copySolution(String storeSolTag) {
		SolverSequence copy = getModel().sol().create(storeSolTag);
		copy.label("Solution Store " + storeSolTag.replaceAll("\\D", ""));
		copy.study = study;
		copy.solution = solution;
		copy.solType = SOLSEQ_TYPES.STORE;
	}

	public void detach() {
		attached = false;
	}

	public PropFeatureList<SolverFeature> feature() {
		return part("feature", () -> new PropFeatureList<SolverFeature>() {
		});
	}

	public SolverFeature feature(String tag) {
		return feature().get(tag);
	}

	public PropFeatureList<SolverFeature> getFeature() {
		return feature();
	}

	public SavePoint getSavePoint() {
		return null;
	}

	public SOLSEQ_TYPES getSolType() {
		return solType;
	}

	public Solution getSolution() {
		return solution;
	}

	public String getSolverMode() {
		return String.valueOf(solverMode);
	}

	public Study getStudyFeature() {
		return study == null ? null : getModel().study(study);
	}

	public boolean isAttached() {
		return attached;
	}

	public boolean isEmpty() {
		return feature().size() == 0;
	}

	public boolean isRemovable() {
		return true;
	}

	/** The stand-in solver: a run leaves a solution (no numbers are computed). */
	public void run(String toTag) {
		solve(null, toTag);
	}

	public void runAll() {
		solve(null, null);
	}

	public void runFrom(String fromTag) {
		solve(fromTag, null);
	}

	public void runFromTo(String fromTag, String toTag) {
		solve(fromTag, toTag);
	}

	/**
	 * The stand-in solver's run of the steps from fromTag to toTag (all when null): each step takes a moment (system property
	 * zentaria.solver.steptime, milliseconds, default 300) as a task of the run with its share of the progress; after each
	 * step the desktop takes the clicks typed meanwhile (the Progress window's Cancel and Stop). A cancel ends the run with the
	 * run's cancel exception and leaves no solution; a stop ends it after that step, with the solution so far.
	 */
	private void solve(String fromTag, String toTag) {
		java.util.List<String> steps = new java.util.ArrayList<>(java.util.Arrays.asList(feature().tags()));
		int from = fromTag == null ? 0 : Math.max(0, steps.indexOf(fromTag));
		int to = toTag == null || !steps.contains(toTag) ? steps.size() : steps.indexOf(toTag) + 1;
		steps = steps.subList(from, Math.max(from, to));
		long stepTime = Long.getLong("zentaria.solver.steptime", 300);
		boolean reported = false;
		com.zentaria.nativeutil.runnable.RunManager run = com.zentaria.nativeutil.runnable.RunManager.getInstance();
		for (int i = 0; i < steps.size() && !run.isStopRequested(); i++) {
			SolverFeature step = feature(steps.get(i));
			String name = step.label() == null || step.label().isEmpty() ? step.getOperationID() : step.label();
			com.zentaria.nativeutil.runnable.RunState.beginStep(name, (double) i / steps.size(), 1.0 / steps.size(), new String[0], "#" + step.tag(), "", 0, true);
			try {
				// A solver step (not a study or variables step) reports its iterations' convergence: its error estimate is the part of
				// the step still to run (nothing is computed).
				boolean solver = !java.util.List.of("StudyStep", "Variables").contains(step.getOperationID());
				for (int k = 1; k <= 3; k++) {
					Thread.sleep(stepTime / 3);
					if (solver) {
						com.zentaria.nativeutil.runnable.RunState.reportConvergence(tag() + "/" + step.tag(), !reported, k, (3 - k) / 3.0, k / 3.0);
						reported = true;
					}
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} finally {
				com.zentaria.nativeutil.runnable.RunState.endStep();
			}
			com.zentaria.gui.DesktopConsole.dispatchDuringRun();
			if (run.isCancelRequested()) {
				throw com.zentaria.util.exceptions.FlException.canceled();
			}
		}
		solution = new Solution();
	}

	public void setSolType(SOLSEQ_TYPES a0) {
		solType = a0;
	}

	public void setSolverMode(Object a0) {
		solverMode = a0;
	}

	public Study study(String tag) {
		study = tag;
		return getStudyFeature();
	}

	public String study() {
		return study;
	}

	/** The stand-in solver's update: the solution's variables are evaluated again (nothing is computed); no solution, no update. */
	public void updateSolution() {
		if (solution != null) {
			solution = new Solution();
		}
	}
}
