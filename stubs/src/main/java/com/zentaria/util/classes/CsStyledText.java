// Stand-in for the platform's com.zentaria.util.classes.CsStyledText: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class CsStyledText {
	private String text;

	public CsStyledText() {
	}

	public CsStyledText(String text) {
		this.text = text;
	}

	public String getPlainText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
