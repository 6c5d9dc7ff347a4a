// Stand-in for the platform's com.zentaria.propwidgets.PropUnitLabel: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropUnitLabel {
	public PropUnitLabel() {
	}

	public PropUnitLabel(String name, int row, String[] groupNames) {
	}

	public PropUnitLabel(String label, String[] groupNames) {
	}

	public String getTag() {
		return null;
	}

	public void setCustom(boolean a0) {
	}

	public void setTag(String a0) {
	}

	public static String tagForItem(String name, int row) {
		return null;
	}

	public static String tagForProperty(String name) {
		return null;
	}
}
