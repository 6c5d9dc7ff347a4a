// Stand-in for the platform's com.zentaria.model.util.ModelType: the model kinds, told apart by file name extension.
package com.zentaria.model.util;

import com.zentaria.util.classes.FlFileTypes;

/**
 * File names of the physics-builder type give DESIGN, and every other name gives MODEL.
 */
public enum ModelType {
	APPLICATION_MODEL, DESIGN, EXTRA_DIMENSION, MODEL, STANDARD;

	public static ModelType fromFileName(String fullPath) {
		return new FlFileTypes(FlFileTypes.Type.PHYSICS_BUILDER).accept(new java.io.File(fullPath)) ? DESIGN : MODEL;
	}

	public String getDefaultTag() {
		return this == DESIGN ? "Design" : "Model";
	}

	public String getDescr() {
		return name();
	}

	public FlFileTypes.Type[] getOpenFileTypes() {
		return getSaveFileTypes();
	}

	public FlFileTypes.Type[] getSaveFileTypes() {
		return new FlFileTypes.Type[] { this == DESIGN ? FlFileTypes.Type.PHYSICS_BUILDER : FlFileTypes.Type.MPH };
	}

	public boolean isValid() {
		return true;
	}
}
