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

	/** Writes the function's data rows to the file, cells separated by tabs. */
	public void exportData(String selectedFile) {
		StringBuilder text = new StringBuilder();
		for (String[] row : table) {
			text.append(String.join("\t", row)).append('\n');
		}
		try {
			java.nio.file.Files.write(java.nio.file.Paths.get(selectedFile), text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException(e);
		}
	}

	public FunctionFeatureList feature() {
		return (FunctionFeatureList) part("feature", () -> new FunctionFeatureList());
	}

	/** The function's data rows, as imported. */
	private String[][] table = new String[0][];

	/** Reads the file named by the "filename" property into the function's data (rows of tab-, comma- or space-separated cells). */
	public void importData() {
		java.nio.file.Path file = java.nio.file.Paths.get(getString("filename"));
		if (getString("filename").isEmpty() || !java.nio.file.Files.isRegularFile(file)) {
			throw new com.zentaria.util.exceptions.FlException("File_not_found: " + getString("filename"));
		}
		try {
			table = (java.nio.file.Files.readAllLines(file).stream().filter(line -> !line.trim().isEmpty())
					.map(line -> line.trim().split("\\s*[\\t,]\\s*|\\s+")).toArray(String[][]::new));
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException(e);
		}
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
