// Stand-in for the platform's com.zentaria.model.dbimodel.Study: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class Study extends PropFeature {
	public Study() {
	}

	public StudyFeature create(String tag, String type) {
		return feature().create(tag, type);
	}

	/**
	 * The solver builder: a study with steps and no attached solver sequence gets one (sol1, sol2, ...), with a study step, a
	 * variables step and a solver step per study step.
	 */
	public void createAutoSequences(String a0) {
		if (mainTag() != null || feature().size() == 0) {
			return;
		}
		Placeholder_Model_sol sols = getModel().sol();
		SolverSequence seq = sols.create(sols.uniquetag("sol"));
		seq.label("Solution " + seq.tag().substring(3));
		seq.attach(tag());
		int i = 1;
		for (StudyFeature step : feature()) {
			seq.feature().create("st" + i, "StudyStep").set("studystep", step.tag());
			seq.feature().create("v" + i, "Variables");
			seq.feature().create("s" + i, step.getOperationID());
			i++;
		}
	}

	public StudyFeatureList feature() {
		return part("feature", () -> new StudyFeatureList());
	}

	public StudyFeature feature(String featureTag) {
		return feature().get(featureTag);
	}

	public List<BatchFeature> getJobs() {
		return new java.util.ArrayList<>();
	}

	/** The model's solver sequences of this study. */
	public List<SolverSequence> getSolvers() {
		List<SolverSequence> solvers = new java.util.ArrayList<>();
		for (SolverSequence seq : getModel().sol()) {
			if (tag().equals(seq.study())) {
				solvers.add(seq);
			}
		}
		return solvers;
	}

	/** Generate default plots: on unless set off. */
	public boolean isGenPlots() {
		return !hasProperty("genPlots") || getBoolean("genPlots");
	}

	public boolean isPlotUndefVals() {
		return getBoolean("plotUndefVals");
	}

	/** The attached solver sequence's tag; null when none is attached. */
	public String mainTag() {
		for (SolverSequence seq : getSolvers()) {
			if (seq.isAttached()) {
				return seq.tag();
			}
		}
		return null;
	}

	public String name() {
		return tag();
	}

	/** Runs the attached solver sequence, without generating sequences first. */
	public void runNoGen() {
		for (SolverSequence seq : getSolvers()) {
			if (seq.isAttached()) {
				seq.runAll();
			}
		}
	}

	public void setExternalStudyTag(String a0) {
		set("externalStudyTag", a0);
	}

	public void setGenConv(boolean booleanPreference) {
		set("genConv", booleanPreference);
	}

	public void showAutoSequences(String a0) {
	}

}
