// Stand-in for the platform's com.zentaria.util.classes.exprparser.ExprParserException: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes.exprparser;

public class ExprParserException {
	public ExprParserException() {
	}
}
