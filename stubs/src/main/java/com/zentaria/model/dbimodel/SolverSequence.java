// Stand-in for the platform's com.zentaria.model.dbimodel.SolverSequence: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativemph.xmesh.Solution;

public class SolverSequence extends PropFeature {
	public SolverSequence() {
	}

	public void attach(String tag) {
	}

	public void clearSolutionData() {
	}

	public void continueRun() {
	}

	public void copySolution(String storeSolTag) {
	}

	public void detach() {
	}

	public String getDisplayString() {
		return null;
	}

	public Model getModel() {
		return null;
	}

	public SavePoint getSavePoint() {
		return null;
	}

	public SOLSEQ_TYPES getSolType() {
		return null;
	}

	public Solution getSolution() {
		return null;
	}

	public String getSolverMode() {
		return null;
	}

	public Study getStudyFeature() {
		return null;
	}

	public boolean isActive() {
		return false;
	}

	public boolean isAttached() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public boolean isRemovable() {
		return false;
	}

	public void label(Object uniqueNameWithinList) {
	}

	public void run(String toTag) {
	}

	public void runAll() {
	}

	public void runFrom(String fromTag) {
	}

	public void runFromTo(String fromTag, String toTag) {
	}

	public void setSolType(SOLSEQ_TYPES a0) {
	}

	public void setSolverMode(Object a0) {
	}

	public Study study(String tag) {
		return null;
	}

	public String study() {
		return null;
	}

	public String tag() {
		return null;
	}

	public void updateSolution() {
	}
}
