// Stand-in for the platform's com.zentaria.util.classes.FlVersion: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class FlVersion {
	public FlVersion() {
	}

	/** The build number of this version: the system property zentaria.build. */
	public String build() {
		return System.getProperty("zentaria.build", "0");
	}

	/** The version and its build number (6.3 build 290 gives 6.3.290). */
	public static String currentFullNumericalVersion() {
		return currentVersionString() + "." + currentVersion().build();
	}

	public static String currentProductVersionLongString() {
		return "ZENTARIA Multiphysics " + currentVersionString();
	}

	public static FlVersion currentVersion() {
		return new FlVersion();
	}

	public static String currentVersionString() {
		return "6.3";
	}

	public String ext() {
		return "";
	}

	public String getProductFullName() {
		return com.zentaria.gui.CsApplication.getInstance().getProductName();
	}

	public String getProductNameWithExt() {
		return null;
	}

	/** The minor part of currentVersionString (6.3 gives 3). */
	public String major() {
		String version = currentVersionString();
		return version.substring(version.indexOf('.') + 1);
	}

	/** The product and main version number (6.3 gives "ZENTARIA 6"). */
	public String name() {
		String version = currentVersionString();
		return "ZENTARIA " + version.substring(0, version.indexOf('.'));
	}

	public static String productNameWithExtFromLongString(String zentariaVersion) {
		return null;
	}

	public static String removeVersionModifier(String created) {
		return null;
	}

	public String shortName() {
		return "ZENTARIA " + currentVersionString();
	}

	public CharSequence shortNameWithExt() {
		return null;
	}
}
