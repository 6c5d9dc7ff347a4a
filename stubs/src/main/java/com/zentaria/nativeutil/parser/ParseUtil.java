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

	/** Units a value may carry in brackets, with their SI factors. */
	private static final java.util.Map<String, Double> UNITS = java.util.Map.of("m", 1.0, "cm", 1e-2, "mm", 1e-3, "um", 1e-6, "nm", 1e-9, "km", 1e3, "rad", 1.0, "deg", Math.PI / 180);

	/** A number with an optional unit in brackets, in SI units ("0.2[mm]" is 2e-4); NaN when it is none. */
	public static double parseValue(String string, IUnitConverter converter) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\s*([-+0-9.eE]+)\\s*(?:\\[(\\w+)\\])?\\s*").matcher(string == null ? "" : string);
		try {
			return m.matches() && (m.group(2) == null || UNITS.containsKey(m.group(2))) ? Double.parseDouble(m.group(1)) * (m.group(2) == null ? 1 : UNITS.get(m.group(2))) : Double.NaN;
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}
}
