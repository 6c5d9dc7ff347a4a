// Stand-in for the platform's com.zentaria.util.license.LicenseType: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.license;

public enum LicenseType {
	ACOUSTICS, MEMS, MULTIBODYDYNAMICS, STRUCTURALMECHANICS, ZENTARIA;

	public static final Object CADIMPORT = null;

	public static final Object CLUSTERNODE = null;

	public static final Object LLEXCEL = null;

	public static final Object LLMATLAB = null;

	public static final Object OPTIMIZATION = null;

	public static String folderToModule(String name) {
		return null;
	}

	public String getDescription() {
		return name();
	}

	/** The description of the product with that tag; an unknown tag stands for itself. */
	public static String getDescription(String tag) {
		for (LicenseType type : values())
			if (type.name().equalsIgnoreCase(tag))
				return type.getDescription();
		return tag;
	}

	public String getDisplayName() {
		return null;
	}

	public static String getModuleKey(String folderName) {
		return null;
	}

	public static String getProductName(String key) {
		return null;
	}

	/** The product tag of a library folder name: its letters and digits in lower case. */
	public static String getProductTag(String pre) {
		return pre == null ? "" : pre.replaceAll("[^A-Za-z0-9]", "").toLowerCase(java.util.Locale.ENGLISH);
	}

	/** The product itself is the core; the others are modules. */
	public LicenseType.Category getViewCategory() {
		return this == ZENTARIA ? Category.CORE : Category.MODULE;
	}

	public boolean isBeta() {
		return false;
	}

	public boolean isHidden() {
		return false;
	}

	public enum Category {
		ADDON, CORE, INTERFACE, MODULE, TOOLS;
	}
}
