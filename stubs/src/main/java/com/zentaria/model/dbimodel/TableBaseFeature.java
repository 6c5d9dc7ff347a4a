// Stand-in for the platform's com.zentaria.model.dbimodel.TableBaseFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class TableBaseFeature extends ResultBaseFeature {
	public TableBaseFeature() {
	}

	public void clearTableData() {
	}

	public String[] getColumnHeaders() {
		return new String[0];
	}

	public String[][] getModelData(boolean fullPrecision, TableBaseFeature.Notation notation, TableBaseFeature.ComplexNotation complexNotation) {
		return null;
	}

	public String[] getRowHeaders() {
		return new String[0];
	}

	public Object getTableRow(int row, double[][] rowData, boolean fullPrecision, TableBaseFeature.Notation notation, TableBaseFeature.ComplexNotation complexNotation) {
		return null;
	}

	public boolean[][] getWarningData() {
		return null;
	}

	public boolean[] getWarningsRow(int row) {
		return new boolean[0];
	}

	public boolean hasRowHeaders() {
		return false;
	}

	public boolean hasWarnings() {
		return false;
	}

	public boolean isAllDataInModel() {
		return false;
	}

	public boolean isFilledPresentation() {
		return false;
	}

	public void removeColumn(int col) {
	}

	public void save(String filename) {
	}

	public void saveFile(String filename, String sheet, String range, boolean copyHeader, boolean overwrite) {
	}

	public enum ComplexNotation {
		POLAR, RECTANGULAR;
	}

	public enum Notation {
		AUTO, DECIMAL, ENGINEERING, SCIENTIFIC;
	}
}
