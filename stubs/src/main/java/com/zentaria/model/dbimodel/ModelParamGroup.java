// Stand-in for the platform's com.zentaria.model.dbimodel.ModelParamGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ModelParamGroup extends ExpressionBase {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public ModelParamGroup() {
	}


	public ModelEntity getExprSource() {
		return null;
	}

	public Object getExpressionValues(boolean a0) {
		return getExpressionValues();
	}


	public String label() {
		return super.label();
	}

	public ModelParam param() {
		return null;
	}

	public Placeholder_ModelParamGroup_paramCase paramCase() {
		return part("paramCase", Placeholder_ModelParamGroup_paramCase::new);
	}

	/** Sets the group's parameter values to those of the case with the tag. */
	public void setFromCase(String tag) {
		ModelParamGroupCase groupCase = paramCase().get(tag);
		if (groupCase == null) {
			throw new IllegalArgumentException("No case " + tag + " in " + tag());
		}
		String[][] rows = rows();
		String[][] set = new String[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			set[i] = rows[i].clone();
			if (set[i].length > 1 && groupCase.values().containsKey(set[i][0])) {
				set[i][1] = groupCase.values().get(set[i][0]);
			}
		}
		rows(set);
	}

	/** Whether the group's parameters are offered in parameter selections. */
	private boolean showInParamSel;

	public void setShowInParamSel(boolean checked) {
		showInParamSel = checked;
	}

	public boolean showInParamSel() {
		return showInParamSel;
	}

	public String tag() {
		return super.tag();
	}
}
