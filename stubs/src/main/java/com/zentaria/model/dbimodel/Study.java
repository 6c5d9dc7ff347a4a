// Stand-in for the platform's com.zentaria.model.dbimodel.Study: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class Study extends PropFeature {
	public Study() {
	}

	public StudyFeature create(String tag, String type) {
		return null;
	}

	public void createAutoSequences(String a0) {
	}

	public StudyFeatureList feature() {
		return null;
	}

	public StudyFeature feature(String featureTag) {
		return null;
	}

	public String getDisplayString() {
		return null;
	}

	public List<BatchFeature> getJobs() {
		return null;
	}

	public Model getModel() {
		return null;
	}

	public int getObjectID() {
		return 0;
	}

	public List<SolverSequence> getSolvers() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public boolean isGenPlots() {
		return false;
	}

	public boolean isPlotUndefVals() {
		return false;
	}

	public String label() {
		return null;
	}

	public String mainTag() {
		return null;
	}

	public String name() {
		return null;
	}

	public void runNoGen() {
	}

	public void setExternalStudyTag(String a0) {
	}

	public void setGenConv(boolean booleanPreference) {
	}

	public void showAutoSequences(String a0) {
	}

	public String tag() {
		return null;
	}
}
