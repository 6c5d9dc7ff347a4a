// Stand-in for the platform's com.zentaria.model.dbimodel.TableFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class TableFeature extends TableBaseFeature {
	public TableFeature() {
	}

	public void addRow(double[] data2) {
	}

	public void createDuplicate(TableFeature tf) {
	}

	public String[] getAllColumnHeaders() {
		return new String[0];
	}

	public String[] getColumnHeaders() {
		return new String[0];
	}

	public int[] getFilledPColumnIndex() {
		return new int[0];
	}

	public String[] getFilledPDescriptions() {
		return new String[0];
	}

	public String[] getFilledPNames() {
		return new String[0];
	}

	public double[][] getFilledPVals() {
		return null;
	}

	public int getNInput() {
		return 0;
	}

	public int getNRows() {
		return 0;
	}

	public String[][] getTableData(boolean a0) {
		return null;
	}

	public String getUniqueName(String string) {
		return container instanceof ModelEntityList ? ((ModelEntityList<?>) container).getUniqueName(string) : string;
	}

	public boolean isFilled() {
		return false;
	}

	public void setColumnHeaders(String[] columnHeaders) {
	}

	public void setFilled(boolean filled) {
	}

	public void setFilledPColumnIndex(int[] filledColumnIndex) {
	}

	public void setFilledPDescriptions(String[] filledDescriptions) {
	}

	public void setFilledPNames(String[] filledNames) {
	}

	public void setFilledPVals(double[][] filledValues) {
	}

	public void setHeaderData(String[] array) {
	}

}
