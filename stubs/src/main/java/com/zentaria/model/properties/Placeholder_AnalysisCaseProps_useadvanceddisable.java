// Placeholder for the unknown type of com.zentaria.model.properties.StudyStepProperties.AnalysisCaseProps.useadvanceddisable: replace it with the real type.
package com.zentaria.model.properties;

public class Placeholder_AnalysisCaseProps_useadvanceddisable {
	public Placeholder_AnalysisCaseProps_useadvanceddisable() {
	}

	public String propName() {
		return null;
	}
}
