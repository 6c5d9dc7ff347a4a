// Stand-in for the platform's com.zentaria.model.properties.StudyStepProperties: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.properties;

public class StudyStepProperties {
	public StudyStepProperties() {
	}

	public static class AnalysisCaseProps {
		public static Placeholder_AnalysisCaseProps_disabledcommon disabledcommon;

		public static Placeholder_AnalysisCaseProps_disabledcoordinatesystems disabledcoordinatesystems;

		public static Placeholder_AnalysisCaseProps_disabledcoupling disabledcoupling;

		public static Placeholder_AnalysisCaseProps_disabledphysics disabledphysics;

		public static Placeholder_AnalysisCaseProps_disabledreduced disabledreduced;

		public static Placeholder_AnalysisCaseProps_disabledvariables disabledvariables;

		public static Placeholder_AnalysisCaseProps_useadvanceddisable useadvanceddisable;

		public AnalysisCaseProps() {
		}
	}
}
