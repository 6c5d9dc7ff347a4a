// Stand-in for the platform's com.zentaria.model.dbimodel.BatchFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class BatchFeature extends PropFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public BatchFeature() {
	}

	public void attach(String tag) {
	}

	public void continueRun() {
	}

	public void detach() {
	}

	public BatchFeatureList feature() {
		return (BatchFeatureList) part("feature", () -> new BatchFeatureList());
	}

	public BatchFeature feature(String tag) {
		return null;
	}

	public String[] getColumnHeaders() {
		return new String[0];
	}

	public void getInitialValue() {
	}

	public String[][] getModelData() {
		return null;
	}

	public List getReferenceArray(String a0) {
		return new java.util.ArrayList<>();
	}

	public Study getStudyFeature() {
		return null;
	}

	public boolean isAttached() {
		return false;
	}

	public boolean isStateKeyChanged() {
		return false;
	}

	public void run() {
	}

	public void saveStateKey() {
	}

	public String study() {
		return null;
	}

	public boolean supportsContinueRun() {
		return false;
	}

	public boolean supportsGetInitialValue() {
		return false;
	}
}
