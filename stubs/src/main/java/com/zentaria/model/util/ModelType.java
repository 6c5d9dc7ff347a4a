// Stand-in for the platform's com.zentaria.model.util.ModelType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.util.classes.FlFileTypes;

public enum ModelType {
	APPLICATION_MODEL, DESIGN, EXTRA_DIMENSION, MODEL, STANDARD;

	public static ModelType fromFileName(String fullPath) {
		return null;
	}

	public String getDefaultTag() {
		return null;
	}

	public String getDescr() {
		return name();
	}

	public FlFileTypes.Type[] getOpenFileTypes() {
		return new FlFileTypes.Type[0];
	}

	public FlFileTypes.Type[] getSaveFileTypes() {
		return new FlFileTypes.Type[0];
	}

	public boolean isValid() {
		return false;
	}
}
