// Placeholder for the unknown type of com.zentaria.model.properties.StudyStepProperties.AnalysisCaseProps.disabledcoordinatesystems: replace it with the real type.
package com.zentaria.model.properties;

public class Placeholder_AnalysisCaseProps_disabledcoordinatesystems {
	public Placeholder_AnalysisCaseProps_disabledcoordinatesystems() {
	}

	public String propName() {
		return null;
	}
}
