// Stand-in for the platform's com.zentaria.model.properties.StudyStepProperties: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.properties;

public class StudyStepProperties {
	public StudyStepProperties() {
	}

	/** The study step's properties that switch physics, variables and other features off for the step; each is named as it is written. */
	public enum AnalysisCaseProps {
		disabledcommon, disabledcoordinatesystems, disabledcoupling, disabledphysics, disabledreduced, disabledvariables, useadvanceddisable;

		public String propName() {
			return name();
		}
	}
}
