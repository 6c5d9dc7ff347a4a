// Stand-in for the platform's com.zentaria.model.applapi.IPhysicsStudies: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.util.license.LicenseType;
import java.util.List;

public class IPhysicsStudies {
	public IPhysicsStudies() {
	}

	public IPhysicsStudies.StudyStepSpec[] getPhysicsStudy(Object name) {
		return null;
	}

	public List<ResourceDataBase> getSupportedStudies() {
		return null;
	}

	public boolean isAdvancedStudy(Object name) {
		return false;
	}

	public static class Resource {
		public Resource() {
		}

		public Resource(String a0, String a1, String a2, String a3) {
		}

		public String icon() {
			return null;
		}
	}

	public static class StudyStepSpec {
		public StudyStepSpec() {
		}

		public StudyStepSpec(Object analysisID) {
		}

		public boolean activateType(String couplingType) {
			return false;
		}

		public AnalysisID getAnalysisID() {
			return null;
		}

		public List<LicenseType[]> getLicenseRequirements() {
			return null;
		}

		public boolean isFirstInNewStudy() {
			return false;
		}

		public IPhysicsStudies.StudyStepSpec merge(IPhysicsStudies.StudyStepSpec a0) {
			return null;
		}

		public void setInFeature(Object feature) {
		}
	}
}
