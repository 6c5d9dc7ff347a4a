// Stand-in for the platform's com.zentaria.util.classes.ToolTipText: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class ToolTipText {
	public ToolTipText() {
	}

	public String forText(String internalText) {
		return null;
	}
}
