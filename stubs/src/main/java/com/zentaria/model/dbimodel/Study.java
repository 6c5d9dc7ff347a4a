// Stand-in for the platform's com.zentaria.model.dbimodel.Study: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class Study extends PropFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Study() {
	}

	public StudyFeature create(String tag, String type) {
		return null;
	}

	public void createAutoSequences(String a0) {
	}

	public StudyFeatureList feature() {
		return (StudyFeatureList) parts.computeIfAbsent("feature", k -> new StudyFeatureList());
	}

	public StudyFeature feature(String featureTag) {
		return null;
	}

	public String getDisplayString() {
		return null;
	}

	public List<BatchFeature> getJobs() {
		return new java.util.ArrayList<>();
	}

	public Model getModel() {
		return null;
	}

	public int getObjectID() {
		return 0;
	}

	public List<SolverSequence> getSolvers() {
		return new java.util.ArrayList<>();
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
