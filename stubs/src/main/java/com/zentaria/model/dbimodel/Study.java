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
	 * variables step and a solver step per study step (a Batch step is a job, not solved). The attached sequence follows the
	 * study: when its study steps are no longer the study's (a step added, removed or replaced), its steps are made again.
	 * For kinds other than "sol", a study with a Batch step and no attached job gets a batch job (b1, b2, ...) that runs the
	 * solver sequence: its Data node (the processes) and a solution sequence step.
	 */
	public void createAutoSequences(String a0) {
		if (feature().size() == 0) {
			return;
		}
		Placeholder_Model_sol sols = getModel().sol();
		String seqTag = attachedSequence();
		if (seqTag == null) {
			SolverSequence seq = sols.create(sols.uniquetag("sol"));
			seq.label("Solution " + seq.tag().substring(3));
			seq.attach(tag());
			seqTag = seq.tag();
		}
		SolverSequence seq = sols.get(seqTag);
		java.util.List<String> steps = new java.util.ArrayList<>();
		for (StudyFeature step : feature()) {
			if (!"Batch".equals(step.getOperationID())) {
				steps.add(step.tag());
			}
		}
		java.util.List<String> built = new java.util.ArrayList<>();
		for (SolverFeature step : seq.feature()) {
			if ("StudyStep".equals(step.getOperationID())) {
				built.add(step.getString("studystep"));
			}
		}
		if (!steps.equals(built)) {
			seq.feature().clear();
			for (int i = 1; i <= steps.size(); i++) {
				seq.feature().create("st" + i, "StudyStep").set("studystep", steps.get(i - 1));
				seq.feature().create("v" + i, "Variables");
				seq.feature().create("s" + i, feature(steps.get(i - 1)).getOperationID());
				for (String s : new String[] { "st", "v", "s" }) {
					seq.feature(s + i).label(seq.feature(s + i).getOperationID());
				}
			}
		}
		boolean batch = false;
		for (StudyFeature step : feature()) {
			batch |= "Batch".equals(step.getOperationID());
		}
		if (batch && !"sol".equals(a0) && getJobs().stream().noneMatch(BatchFeature::isAttached)) {
			BatchFeatureList jobs = getModel().batch().feature();
			BatchFeature job = jobs.create(jobs.uniquetag("b"), "Batch");
			job.label("Batch " + job.tag().substring(1));
			job.attach(tag());
			job.set("batchdir", "").set("batchfile", "batchmodel.mph");
			job.feature().create("daDef", "Data").label("Data");
			job.feature().create("so1", "Solutionseq").set("seq", seqTag).set("store", "off").set("psol", "none");
		}
	}

	/** The attached solver sequence's tag; null when none is attached. */
	private String attachedSequence() {
		for (SolverSequence seq : getSolvers()) {
			if (seq.isAttached()) {
				return seq.tag();
			}
		}
		return null;
	}

	public StudyFeatureList feature() {
		return part("feature", () -> new StudyFeatureList());
	}

	public StudyFeature feature(String featureTag) {
		return feature().get(featureTag);
	}

	/** The model's batch jobs of this study. */
	public List<BatchFeature> getJobs() {
		List<BatchFeature> jobs = new java.util.ArrayList<>();
		for (BatchFeature job : getModel().batch().feature()) {
			if (tag().equals(job.study())) {
				jobs.add(job);
			}
		}
		return jobs;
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

	/** The attached job's tag, else the attached solver sequence's; null when none is attached. */
	public String mainTag() {
		for (BatchFeature job : getJobs()) {
			if (job.isAttached()) {
				return job.tag();
			}
		}
		return attachedSequence();
	}

	public String name() {
		return tag();
	}

	/** Runs the attached solver sequence, without generating sequences first. */
	public void runNoGen() {
		String main = mainTag();
		if (main != null && getModel().batch().feature().hasTag(main)) {
			getModel().batch(main).run();
		} else if (main != null) {
			getModel().sol(main).runAll();
		}
	}

	public void setExternalStudyTag(String a0) {
		set("externalStudyTag", a0);
	}

	public void setGenConv(boolean booleanPreference) {
		set("genConv", booleanPreference);
	}

	/** Makes the default solver sequences (and jobs) as a compute would, without running them. */
	public void showAutoSequences(String a0) {
		createAutoSequences(a0);
	}

}
