// Stand-in for the platform's com.zentaria.model.dbimodel.SolverSequence: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativemph.xmesh.Solution;

public class SolverSequence extends PropFeature {
	/** The tag of the study the sequence was generated for. */
	private String study;

	private boolean attached;

	/** The solution the last run left; null before a run and after clearing. */
	private Solution solution;

	private SOLSEQ_TYPES solType = SOLSEQ_TYPES.NONE;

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
		solution = new Solution();
	}

	public void runAll() {
		solution = new Solution();
	}

	public void runFrom(String fromTag) {
		solution = new Solution();
	}

	public void runFromTo(String fromTag, String toTag) {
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

	public void updateSolution() {
	}
}
