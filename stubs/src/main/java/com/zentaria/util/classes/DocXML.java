// Stand-in for the platform's com.zentaria.util.classes.DocXML: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class DocXML {
	public DocXML() {
	}

	/** The DocXML text as given (no DocXML engine here). */
	public static String normalize(String comment) {
		return comment;
	}
}
