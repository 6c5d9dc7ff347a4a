// Stand-in for the platform's com.zentaria.util.classes.exprparser.ExprParser: the parse checks only that brackets pair up.
package com.zentaria.util.classes.exprparser;

public class ExprParser {
	public ExprParser() {
	}

	/** Refuses an expression whose parentheses, brackets or braces do not pair up. */
	public static void parse(String string, boolean a1, boolean a2) {
		java.util.Deque<Character> open = new java.util.ArrayDeque<>();
		for (char c : string.toCharArray()) {
			if ("([{".indexOf(c) >= 0) {
				open.push(c);
			} else if (")]}".indexOf(c) >= 0 && (open.isEmpty() || "([{".indexOf(open.pop()) != ")]}".indexOf(c))) {
				throw new com.zentaria.util.exceptions.FlException("Unmatched_bracket");
			}
		}
		if (!open.isEmpty()) {
			throw new com.zentaria.util.exceptions.FlException("Unmatched_bracket");
		}
	}
}
