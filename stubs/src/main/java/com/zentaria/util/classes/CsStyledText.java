// Stand-in for the platform's com.zentaria.util.classes.CsStyledText: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class CsStyledText {
	public CsStyledText() {
	}

	public String getPlainText() {
		return null;
	}
}
