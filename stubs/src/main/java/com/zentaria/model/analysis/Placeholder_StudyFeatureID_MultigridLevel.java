// Placeholder for the unknown type of com.zentaria.model.analysis.StudyFeatureID.MultigridLevel: replace it with the real type.
package com.zentaria.model.analysis;

public class Placeholder_StudyFeatureID_MultigridLevel {
	public Placeholder_StudyFeatureID_MultigridLevel() {
	}

	public Object id() {
		return null;
	}
}
