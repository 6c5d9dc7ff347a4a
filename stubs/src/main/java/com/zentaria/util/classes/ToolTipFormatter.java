// Stand-in for the platform's com.zentaria.util.classes.ToolTipFormatter: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class ToolTipFormatter {
	public ToolTipFormatter() {
	}

	public String format(String buttonName) {
		return null;
	}
}
