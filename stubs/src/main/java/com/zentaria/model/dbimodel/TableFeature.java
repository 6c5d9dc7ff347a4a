// Stand-in for the platform's com.zentaria.model.dbimodel.TableFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class TableFeature extends TableBaseFeature {
	/** The column headers and the rows the model API or the module gave the table. */
	private String[] headers = new String[0];

	private final java.util.List<double[]> rows = new java.util.ArrayList<>();

	public TableFeature() {
		// A new table keeps its data in the model.
		set("storetable", "inmodel");
		set("appliedstoretable", "inmodel");
	}

	public void addRow(double[] data2) {
		rows.add(data2.clone());
	}

	public void createDuplicate(TableFeature tf) {
		tf.headers = headers.clone();
		tf.rows.clear();
		rows.forEach(row -> tf.rows.add(row.clone()));
	}

	public String[] getAllColumnHeaders() {
		return headers.clone();
	}

	public String[] getColumnHeaders() {
		return headers.clone();
	}

	@Override
	public void clearTableData() {
		rows.clear();
	}

	@Override
	public boolean isAllDataInModel() {
		return true;
	}

	/** The rows as text, one array per row. */
	@Override
	public String[][] getModelData(boolean fullPrecision, TableBaseFeature.Notation notation, TableBaseFeature.ComplexNotation complexNotation) {
		String format = notation == TableBaseFeature.Notation.SCIENTIFIC ? "%.4e" : "%.5g";
		String[][] data = new String[rows.size()][];
		for (int i = 0; i < data.length; i++) {
			data[i] = new String[rows.get(i).length];
			for (int j = 0; j < data[i].length; j++) {
				data[i][j] = fullPrecision ? Double.toString(rows.get(i)[j]) : String.format(java.util.Locale.ROOT, format, rows.get(i)[j]);
			}
		}
		return data;
	}

	/** Writes the headers (a % line) and the rows, comma-separated for .csv, else tab-separated. */
	@Override
	public void save(String filename) {
		String separator = filename.toLowerCase(java.util.Locale.ROOT).endsWith(".csv") ? "," : "\t";
		StringBuilder text = new StringBuilder("% ").append(String.join(separator, headers)).append('\n');
		for (String[] row : getModelData(true, TableBaseFeature.Notation.AUTO, TableBaseFeature.ComplexNotation.RECTANGULAR)) {
			text.append(String.join(separator, row)).append('\n');
		}
		try {
			java.nio.file.Files.writeString(java.nio.file.Path.of(filename), text);
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException("Failed_to_write_file", e);
		}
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
		return rows.size();
	}

	public String[][] getTableData(boolean a0) {
		return getModelData(a0, TableBaseFeature.Notation.AUTO, TableBaseFeature.ComplexNotation.RECTANGULAR);
	}

	public String getUniqueName(String string) {
		return container instanceof ModelEntityList ? ((ModelEntityList<?>) container).getUniqueName(string) : string;
	}

	public boolean isFilled() {
		return false;
	}

	public void setColumnHeaders(String[] columnHeaders) {
		headers = columnHeaders.clone();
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
