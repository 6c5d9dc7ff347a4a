// Placeholder for the unknown type of com.zentaria.model.properties.StudyStepProperties.AnalysisCaseProps.disabledreduced: replace it with the real type.
package com.zentaria.model.properties;

public class Placeholder_AnalysisCaseProps_disabledreduced {
	public Placeholder_AnalysisCaseProps_disabledreduced() {
	}

	public String propName() {
		return null;
	}
}
