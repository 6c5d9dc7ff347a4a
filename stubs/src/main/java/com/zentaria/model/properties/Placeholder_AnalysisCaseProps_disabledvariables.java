// Placeholder for the unknown type of com.zentaria.model.properties.StudyStepProperties.AnalysisCaseProps.disabledvariables: replace it with the real type.
package com.zentaria.model.properties;

public class Placeholder_AnalysisCaseProps_disabledvariables {
	public Placeholder_AnalysisCaseProps_disabledvariables() {
	}

	public String propName() {
		return null;
	}
}
