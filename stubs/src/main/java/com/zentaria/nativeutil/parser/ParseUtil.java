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

	public static boolean parseComplex(String sExpr) {
		return false;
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

	public static boolean parseReal(String sExpr) {
		return false;
	}

	public static double parseValue(String string, IUnitConverter converter) {
		return 0;
	}
}
