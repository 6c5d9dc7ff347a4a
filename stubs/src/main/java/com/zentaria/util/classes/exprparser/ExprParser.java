// Stand-in for the platform's com.zentaria.util.classes.exprparser.ExprParser: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes.exprparser;

public class ExprParser {
	public ExprParser() {
	}

	public static void parse(String string, boolean a1, boolean a2) {
	}
}
