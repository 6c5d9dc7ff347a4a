// Stand-in for the platform's com.zentaria.application.util.AppPropertyID: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

public enum AppPropertyID {
	ADDIN_IMPORT_SCOPE, FILE_TYPES, SCOPE, SHOW_IN_MODEL_BUILDER, SOURCE;

	public String getId() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String getName() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public String tag() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
