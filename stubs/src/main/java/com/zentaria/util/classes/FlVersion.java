// Stand-in for the platform's com.zentaria.util.classes.FlVersion: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class FlVersion {
	public FlVersion() {
	}

	public String build() {
		return null;
	}

	public static String currentFullNumericalVersion() {
		return null;
	}

	public static String currentProductVersionLongString() {
		return null;
	}

	public static FlVersion currentVersion() {
		return new FlVersion();
	}

	public static String currentVersionString() {
		return null;
	}

	public String ext() {
		return null;
	}

	public String getProductFullName() {
		return com.zentaria.gui.CsApplication.getInstance().getProductName();
	}

	public String getProductNameWithExt() {
		return null;
	}

	public String major() {
		return null;
	}

	public String name() {
		return null;
	}

	public static String productNameWithExtFromLongString(String zentariaVersion) {
		return null;
	}

	public static String removeVersionModifier(String created) {
		return null;
	}

	public String shortName() {
		return null;
	}

	public CharSequence shortNameWithExt() {
		return null;
	}
}
