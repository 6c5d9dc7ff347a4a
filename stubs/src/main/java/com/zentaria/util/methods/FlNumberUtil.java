// Stand-in for the platform's com.zentaria.util.methods.FlNumberUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import java.text.DecimalFormat;

public class FlNumberUtil {
	public FlNumberUtil() {
	}

	public static String format(double a0, int precision) {
		return null;
	}

	public static String format(double value, int a1, boolean a2) {
		return null;
	}

	public static String formatNumber(double a0, int a1, int a2, int a3, DecimalFormat a4) {
		return null;
	}

	/** The value rounded to the number of significant digits; "0" when its size is below the tolerance. */
	public static String formatRounded(double deltaX, int a1, double a2) {
		if (Math.abs(deltaX) < a2 || deltaX == 0) {
			return "0";
		}
		return new java.math.BigDecimal(deltaX).round(new java.math.MathContext(a1)).stripTrailingZeros().toString();
	}

	public static String formatSignificant(double percentOff, int sf) {
		return null;
	}

	/** The English plural ending for the count: none for 1, "s" otherwise. */
	public static String pluralSuffix(int round) {
		return round == 1 ? "" : "s";
	}

	public static double roundToTolerance(double a0, double a1) {
		return 0;
	}
}
