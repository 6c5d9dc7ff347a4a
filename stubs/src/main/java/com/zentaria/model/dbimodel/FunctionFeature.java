// Stand-in for the platform's com.zentaria.model.dbimodel.FunctionFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.function.Consumer;

public class FunctionFeature extends PropFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public FunctionFeature() {
	}

	public void clear() {
	}

	public void createDuplicate(FunctionFeature func) {
	}

	public ResultFeature createPlot(String pgtag, Consumer<ResultFeature> acceptor) {
		return null;
	}

	public void discardData() {
	}

	public void exportData(String selectedFile) {
	}

	public FunctionFeatureList feature() {
		return (FunctionFeatureList) part("feature", () -> new FunctionFeatureList());
	}

	public boolean getBoolean(String a0) {
		return false;
	}

	public String getOperationID() {
		return null;
	}

	public String getString(String a0) {
		return null;
	}

	public boolean hasProperty(String a0) {
		return false;
	}

	public void importData() {
	}


	public String label() {
		return super.label();
	}

	public void model(String model2) {
		super.model(model2);
	}

	public void refresh() {
	}

	public String scopeDot() {
		return null;
	}

	public void setIndex(String a0, String s2, int i, int a3) {
	}

	public String tag() {
		return super.tag();
	}
}
