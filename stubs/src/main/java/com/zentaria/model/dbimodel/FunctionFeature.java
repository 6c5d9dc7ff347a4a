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

	/** An analytic function's properties: its expression and arguments; an interpolation function's: besides those set, its data file (a Browse button picks it) and its data rows as a table. */
	public com.zentaria.nativeutil.properties.PropSet getPropSet() {
		com.zentaria.nativeutil.properties.PropSet set = super.getPropSet();
		if (com.zentaria.model.operations.operationID.FunctionOperationID.ANALYTIC.toString().equalsIgnoreCase(getOperationID())) {
			set.add(new com.zentaria.model.edit.properties.IModelEntityWidgetProperty("expr", "Expression", com.zentaria.nativeutil.properties.Property.PropertyType.STRING,
					() -> getString("expr"), value -> set("expr", value))
					.annotate(new com.zentaria.nativeutil.properties.PropAnnotations().expression(new com.zentaria.model.operations.IPropExpressionInfo().autoComplete())));
			set.add(new com.zentaria.model.edit.properties.IModelEntityWidgetProperty("args", "Arguments", com.zentaria.nativeutil.properties.Property.PropertyType.STRING,
					() -> getString("args"), value -> set("args", value)));
		}
		if (com.zentaria.model.operations.operationID.FunctionOperationID.INTERPOLATION.toString().equalsIgnoreCase(getOperationID())) {
			set.add(new com.zentaria.model.edit.properties.IModelEntityWidgetProperty("filename", "Filename", com.zentaria.nativeutil.properties.Property.PropertyType.STRING,
					() -> getString("filename"), value -> set("filename", value))
					.sideEffect(new com.zentaria.nativeutil.properties.NamedActionSideEffect("Import"))
					.annotate(new com.zentaria.nativeutil.properties.PropAnnotations(com.zentaria.nativeutil.properties.IAnnotation.WidgetType.ACTION_LIST).action("function_import")
							.browse(new com.zentaria.nativeutil.properties.PropAnnotationInfo.BrowseInfo("Filename", com.zentaria.nativeutil.properties.PropAnnotationInfo.BrowseOperation.OPEN,
									new com.zentaria.util.classes.FlFileTypes.Type[] {com.zentaria.util.classes.FlFileTypes.Type.TEXT, com.zentaria.util.classes.FlFileTypes.Type.CSV, com.zentaria.util.classes.FlFileTypes.Type.ALL}, true))));
			com.zentaria.model.edit.properties.IModelEntityWidgetProperty data = new com.zentaria.model.edit.properties.IModelEntityWidgetProperty("table", "Data",
					com.zentaria.nativeutil.properties.Property.PropertyType.TABLE, () -> table, value -> table = (String[][]) value);
			data.annotate(new com.zentaria.nativeutil.properties.PropAnnotations(com.zentaria.nativeutil.properties.IAnnotation.WidgetType.TABLE,
					new com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo(new String[] {"t", "f(t)"})
							.loadSave(com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.LoadSaveType.LOAD_AND_SAVE).rowButtons()));
			set.add(data);
		}
		return set;
	}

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
