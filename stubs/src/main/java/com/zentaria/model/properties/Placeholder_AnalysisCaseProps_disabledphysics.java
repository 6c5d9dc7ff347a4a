// Placeholder for the unknown type of com.zentaria.model.properties.StudyStepProperties.AnalysisCaseProps.disabledphysics: replace it with the real type.
package com.zentaria.model.properties;

public class Placeholder_AnalysisCaseProps_disabledphysics {
	public Placeholder_AnalysisCaseProps_disabledphysics() {
	}

	public String propName() {
		return null;
	}
}
