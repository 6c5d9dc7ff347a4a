// Stand-in for the platform's com.zentaria.util.classes.ToolTipInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class ToolTipInfo {
	public ToolTipInfo() {
	}

	public String setText(String a0) {
		return null;
	}

	public String withText(String text) {
		return null;
	}
}
