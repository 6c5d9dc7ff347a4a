// Stand-in for the platform's com.zentaria.model.util.GeomSequenceUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomProblemFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.util.exceptions.LicenseException;

public class GeomSequenceUtil {
	public GeomSequenceUtil() {
	}

	public static void checkOutCad(GeomFeature geomFeature4) {
		throw new LicenseException();
	}

	public static boolean containsCadLicense(Object requiredLicenses) {
		return false;
	}

	public static String getAngularUnit(GeomSequence sequence) {
		return null;
	}

	public static String getLevelLabel(int sDim, int sdimLevel) {
		return null;
	}

	public static double getRadian(double angle1, String angunit) {
		return 0;
	}

	public static int getRenderEventViewDim(GeomSequence sequence) {
		return 0;
	}

	public static String getRotationFromDegree(double a0, Object geomScale) {
		return null;
	}

	/** The sequence shows the state before the feature (its input objects): built up to the preceding feature, not beyond. */
	public static boolean isInCorrectStateForShowingInputSelection(GeomSequence seq, GeomFeature feature, String buildTag) {
		String preceding = seq.getPreceding(buildTag);
		return seq.feature(buildTag) != null && !seq.feature(buildTag).isBuilt() && (preceding.isEmpty() || seq.feature(preceding).isBuilt());
	}

	public static boolean isInCorrectStateForShowingInputSelection(GeomSequence seq, GeomProblemFeature feature) {
		return false;
	}

	public static boolean isInValidState(GeomFeature geomFeature) {
		return geomFeature.getSequence() != null && isInCorrectStateForShowingInputSelection(geomFeature.getSequence(), geomFeature, geomFeature.tag());
	}

	public static Object resolveGeomFeature(String[] path, Model model) {
		return null;
	}

	public static Object resolveGeomSequence(String[] split, Model model) {
		return null;
	}

	public static void throwCadKernelException(GeomFeature geomFeature2) {
	}

	/** The tag without the blanks around it. */
	public static String trimmedTag(String a0) {
		return a0.trim();
	}
}
