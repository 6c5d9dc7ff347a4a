// Stand-in for the platform's com.zentaria.model.dbimodel.ExpressionBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class ExpressionBase extends PropFeature {
	public ExpressionBase() {
	}

	/** The node's expressions: name, expression and description of each, in order. */
	private String[][] expressions = new String[0][];

	public List<Expression> getExpressionValues() {
		return toExpressions(expressions);
	}

	/** The rows as held (name, expression, description). */
	String[][] rows() {
		return expressions;
	}

	void rows(String[][] rows) {
		expressions = rows;
	}

	/** The node's properties, with its expressions as a table of name, expression and description. */
	public com.zentaria.model.properties.ModelEntityPropSet createPropSet() {
		com.zentaria.model.properties.ModelEntityPropSet set = super.createPropSet();
		set.add(expressionTable(() -> expressions, rows -> expressions = rows));
		set.addGroup("expressions", this instanceof ModelParamGroup ? "Parameters" : "Expressions", "expressions");
		return set;
	}

	/** The table property of a node's expressions, read from and written to the node's rows. */
	static com.zentaria.model.edit.properties.IModelEntityWidgetProperty expressionTable(java.util.function.Supplier<String[][]> reader, java.util.function.Consumer<String[][]> writer) {
		com.zentaria.model.edit.properties.IModelEntityWidgetProperty table = new com.zentaria.model.edit.properties.IModelEntityWidgetProperty("expressions", "Expressions",
				com.zentaria.nativeutil.properties.Property.PropertyType.TABLE, reader::get, value -> writer.accept((String[][]) value));
		table.annotate(new com.zentaria.nativeutil.properties.PropAnnotations(com.zentaria.nativeutil.properties.IAnnotation.WidgetType.TABLE,
				new com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo(new String[] {"Name", "Expression", "Description"})
						.loadSave(com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo.LoadSaveType.LOAD_AND_SAVE).rowButtons())
				.expression(new com.zentaria.model.operations.IPropExpressionInfo().autoComplete().expressionVisible()));
		return table;
	}

	static List<Expression> toExpressions(String[][] rows) {
		List<Expression> values = new java.util.ArrayList<>();
		for (String[] row : rows) {
			values.add(new Expression(row.length > 0 ? row[0] : "", row.length > 1 ? row[1] : "", row.length > 2 ? row[2] : ""));
		}
		return values;
	}

	public ModelEntity getExprSource() {
		return null;
	}

	public Object getExpression(String var) {
		return getExpressionValues().stream().filter(e -> e.getTag().equals(var)).findFirst().orElse(null);
	}

	public String getTag() {
		return super.getTag();
	}

	public List<String> varnames() {
		List<String> names = new java.util.ArrayList<>();
		getExpressionValues().forEach(e -> names.add(e.getTag()));
		return names;
	}
}
