// Placeholder for the unknown type of com.zentaria.model.dbimodel.StudyFeature.mglevel(): replace it with the real type.
package com.zentaria.model.dbimodel;

public class Placeholder_StudyFeature_mglevel {
	public Placeholder_StudyFeature_mglevel() {
	}

	public void create(String tag) {
	}

	public Object getOperations() {
		return null;
	}

	public String uniquetag(String shortName) {
		return null;
	}
}
