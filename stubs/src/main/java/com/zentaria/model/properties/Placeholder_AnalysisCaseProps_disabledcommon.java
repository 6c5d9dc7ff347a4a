// Placeholder for the unknown type of com.zentaria.model.properties.StudyStepProperties.AnalysisCaseProps.disabledcommon: replace it with the real type.
package com.zentaria.model.properties;

public class Placeholder_AnalysisCaseProps_disabledcommon {
	public Placeholder_AnalysisCaseProps_disabledcommon() {
	}

	public String propName() {
		return null;
	}
}
