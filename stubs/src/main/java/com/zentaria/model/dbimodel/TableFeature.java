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
		String[][] data = new String[rows.size()][];
		for (int i = 0; i < data.length; i++) {
			data[i] = new String[rows.get(i).length];
			for (int j = 0; j < data[i].length; j++) {
				data[i][j] = fullPrecision ? Double.toString(rows.get(i)[j]) : format(rows.get(i)[j], notation);
			}
		}
		return data;
	}

	/** A value with 5 significant digits: scientific (1.2346e+03), decimal (1234.6), engineering (an exponent of 3n: 500.00e-3), else automatic. */
	private static String format(double value, TableBaseFeature.Notation notation) {
		if (notation == TableBaseFeature.Notation.SCIENTIFIC) {
			return String.format(java.util.Locale.ROOT, "%.4e", value);
		}
		if (!Double.isFinite(value) || notation != TableBaseFeature.Notation.DECIMAL && notation != TableBaseFeature.Notation.ENGINEERING) {
			return String.format(java.util.Locale.ROOT, "%.5g", value);
		}
		java.math.BigDecimal rounded = new java.math.BigDecimal(value).round(new java.math.MathContext(5));
		int exponent = notation == TableBaseFeature.Notation.DECIMAL || value == 0 ? 0 : Math.floorDiv(rounded.precision() - rounded.scale() - 1, 3) * 3;
		java.math.BigDecimal mantissa = rounded.movePointLeft(exponent);
		return mantissa.setScale(Math.max(0, 5 - (mantissa.precision() - mantissa.scale()))).toPlainString() + (exponent == 0 ? "" : "e" + exponent);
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
