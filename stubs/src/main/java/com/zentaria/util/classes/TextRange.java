// Stand-in for the platform's com.zentaria.util.classes.TextRange: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class TextRange {
	public int end;

	public int start;

	public TextRange() {
	}

	public TextRange(int textRangeBegin, int newlineIndex) {
		start = textRangeBegin;
		end = newlineIndex;
	}
}
