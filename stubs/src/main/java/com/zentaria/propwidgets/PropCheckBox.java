// Stand-in for the platform's com.zentaria.propwidgets.PropCheckBox: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropCheckBox extends PropFormWidget {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public PropCheckBox() {
	}

	public PropCheckBox(String a0, boolean a1) {
		super(a0);
	}

	private com.zentaria.widgets.CsCheckBox checkBox;

	/** The check box shown. */
	public com.zentaria.widgets.CsCheckBox getWidget() {
		if (checkBox == null) {
			checkBox = new com.zentaria.widgets.CsCheckBox(getTag(), getTag());
		}
		return checkBox;
	}

	public void addEnabledWidget(PropEdit propEdit, boolean a1) {
	}

	public Placeholder_PropCheckBox_getComponent getComponent() {
		return (Placeholder_PropCheckBox_getComponent) parts.computeIfAbsent("getComponent", k -> new Placeholder_PropCheckBox_getComponent());
	}
}
