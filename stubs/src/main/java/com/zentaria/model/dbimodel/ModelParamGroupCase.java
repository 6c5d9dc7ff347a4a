// Stand-in for the platform's com.zentaria.model.dbimodel.ModelParamGroupCase: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ModelParamGroupCase extends ModelEntity {
	public ModelParamGroupCase() {
	}

	public ModelParamGroup group() {
		return getContainer() == null ? null : (ModelParamGroup) getContainer().getContainer();
	}

	public String label() {
		return super.label();
	}

	/** The values the case gives parameters of its group, by name; the others have the group's. */
	private final java.util.Map<String, String> values = new java.util.LinkedHashMap<>();

	java.util.Map<String, String> values() {
		return values;
	}

	/** The case's properties: its group's parameters as a table of name, the case's expression and description. */
	public com.zentaria.model.properties.ModelEntityPropSet createPropSet() {
		com.zentaria.model.properties.ModelEntityPropSet set = super.createPropSet();
		set.add(ExpressionBase.expressionTable(this::rows, rows -> {
			values.clear();
			for (String[] row : rows) {
				if (row.length > 1 && row[0] != null && !row[0].isEmpty()) {
					values.put(row[0], row[1]);
				}
			}
		}));
		set.addGroup("expressions", "Parameters", "expressions");
		return set;
	}

	/** The group's rows with the case's values. */
	private String[][] rows() {
		String[][] rows = group() == null ? new String[0][] : group().rows();
		String[][] shown = new String[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			shown[i] = rows[i].clone();
			if (shown[i].length > 1 && values.containsKey(shown[i][0])) {
				shown[i][1] = values.get(shown[i][0]);
			}
		}
		return shown;
	}

	/** Resets all the case's values to the group's. */
	public void reset() {
		values.clear();
	}

	/** Resets the values of the named parameters to the group's. */
	public void reset(String[] names) {
		for (String name : names) {
			values.remove(name);
		}
	}

	public String tag() {
		return super.tag();
	}
}
