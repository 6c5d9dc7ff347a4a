// Stand-in for the platform's com.zentaria.util.methods.ArrayMethods: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import com.zentaria.design.util.OperationID;
import com.zentaria.util.license.LicenseType;

public class ArrayMethods {
	public ArrayMethods() {
	}

	public static double[] addScalar(double[] doubleArray, Object a1) {
		return new double[0];
	}

	public static boolean arrayEquals(Object component, String[] oldComps) {
		return false;
	}

	public static Object concat(OperationID[][] a0) {
		return null;
	}

	public static boolean contains(String[] tags, String stdTagName) {
		return false;
	}

	public static Object difference(LicenseType[] availableLicenses, LicenseType[] uncheckedLicenses) {
		return null;
	}

	/** Each element times the factor, in a new array. */
	public static double[] scale(double[] targetPoint, double a1) {
		return VectorMath.scale(targetPoint, a1);
	}
}
