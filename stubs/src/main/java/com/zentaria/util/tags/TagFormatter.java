// Stand-in for the platform's com.zentaria.util.tags.TagFormatter: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.tags;

public class TagFormatter {
	public TagFormatter() {
	}

	/** The text inside the tag: {@code <tag>text</tag>}. */
	public static String format(String text, Object a1, String tag, String[] a3) {
		return "<" + tag + ">" + text + "</" + tag + ">";
	}
}
