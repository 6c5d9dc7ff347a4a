// Stand-in for the platform's com.zentaria.model.dbimodel.BatchFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class BatchFeature extends PropFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	/** The tag of the study the job was made for, and whether the study runs it. */
	private String study;

	private boolean attached;

	public BatchFeature() {
	}

	public void attach(String tag) {
		study = tag;
		attached = true;
	}

	public void continueRun() {
	}

	public void detach() {
		attached = false;
	}

	public BatchFeatureList feature() {
		return (BatchFeatureList) part("feature", () -> new BatchFeatureList());
	}

	public BatchFeature feature(String tag) {
		return (BatchFeature) feature().get(tag);
	}

	/** A Batch job's table (the External Processes window): a row per process of its Data node. */
	public String[] getColumnHeaders() {
		return new String[] { "Name", "Progress", "Status" };
	}

	public void getInitialValue() {
	}

	public String[][] getModelData() {
		java.util.List<String[]> rows = new java.util.ArrayList<>();
		for (BatchFeature data : feature()) {
			if ("Data".equals(data.getOperationID())) {
				for (BatchFeature process : data.feature()) {
					rows.add(new String[] { process.label(), process.getString("progress"), process.getString("status") });
				}
			}
		}
		return rows.toArray(new String[0][]);
	}

	public List getReferenceArray(String a0) {
		return new java.util.ArrayList<>();
	}

	public Study getStudyFeature() {
		return study == null ? null : getModel().study(study);
	}

	public boolean isAttached() {
		return attached;
	}

	public boolean isStateKeyChanged() {
		return false;
	}

	/**
	 * The batch engine stand-in: a Batch job runs as one process, listed under its Data node (Process 1, 2, ...) with its
	 * progress, status and batch file (batchdir/batchfile, not written); the process runs the job's solution sequence steps' solver sequences here, with the stand-in
	 * solver (no other program is started). Its end is told to the External Processes window (an external process event).
	 */
	public void run() {
		BatchFeature data = (BatchFeature) feature().get("daDef");
		if (!"Batch".equals(getOperationID()) || data == null) {
			return;
		}
		BatchFeature process = data.feature().create(data.feature().uniquetag("p"), "Process");
		process.label("Process " + process.tag().substring(1));
		process.set("progress", "0 %").set("status", "Running")
				.set("clientfilename", com.zentaria.util.classes.FileManagerUtil.resolveBatchFile(getString("batchdir"), getString("batchfile"), getModel().tag()));
		boolean done = false;
		try {
			for (BatchFeature step : feature()) {
				if (step.isActive() && "Solutionseq".equals(step.getOperationID())) {
					((SolverSequence) step.getPropertyReference("seq")).runAll();
				}
			}
			done = true;
		} finally {
			process.set("progress", done ? "100 %" : "0 %").set("status", done ? "Done" : "Canceled");
			com.zentaria.nativeutil.NativeContext.getEventSource().fire(tag(), getModel().tag(), "a");
		}
	}

	public void saveStateKey() {
	}

	public String study() {
		return study;
	}

	public boolean supportsContinueRun() {
		return false;
	}

	public boolean supportsGetInitialValue() {
		return false;
	}
}
