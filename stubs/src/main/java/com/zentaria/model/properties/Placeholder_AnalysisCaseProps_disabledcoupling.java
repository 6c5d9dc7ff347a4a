// Placeholder for the unknown type of com.zentaria.model.properties.StudyStepProperties.AnalysisCaseProps.disabledcoupling: replace it with the real type.
package com.zentaria.model.properties;

public class Placeholder_AnalysisCaseProps_disabledcoupling {
	public Placeholder_AnalysisCaseProps_disabledcoupling() {
	}

	public String propName() {
		return null;
	}
}
