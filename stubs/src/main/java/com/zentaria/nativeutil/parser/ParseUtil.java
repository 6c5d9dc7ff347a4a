// Stand-in for the platform's com.zentaria.nativeutil.parser.ParseUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.parser;

import com.zentaria.util.interfaces.IUnitConverter;
import java.util.List;

public class ParseUtil {
	public ParseUtil() {
	}

	public static Object evaluate(String number, IUnitConverter unitConverter) {
		return null;
	}

	public static String[][] m(String a0) {
		return null;
	}

	/** A complex number literal (a+bi, bi, with i or j) as written, without spaces; FlException for any other text. */
	public static String parseComplex(String sExpr) {
		String text = sExpr == null ? "" : sExpr.replace(" ", "");
		if (!text.matches("(?:[-+]?[0-9.]+(?:[eE][-+]?[0-9]+)?(?=[-+]))?[-+]?(?:[0-9.]+(?:[eE][-+]?[0-9]+)?)?[ij]")) {
			throw new com.zentaria.util.exceptions.FlException("Syntax_error_in_expression");
		}
		return text;
	}

	public static int parseInt(String text) {
		return 0;
	}

	public static int[] parseIntArray(String pastedText) {
		return new int[0];
	}

	public static int[][] parseObjectSelections(String pastedText, List<String> objects) {
		return null;
	}

	/** A real number literal as written, trimmed; FlException for any other text (an expression). */
	public static String parseReal(String sExpr) {
		try {
			Double.parseDouble(sExpr.trim());
			return sExpr.trim();
		} catch (NumberFormatException | NullPointerException e) {
			throw new com.zentaria.util.exceptions.FlException("Syntax_error_in_expression");
		}
	}

	public static double parseValue(String string, IUnitConverter converter) {
		return 0;
	}
}
