// Stand-in for the platform's com.zentaria.model.applapi.IPhysicsStudies: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.util.license.LicenseType;
import java.util.List;

public class IPhysicsStudies {
	public IPhysicsStudies() {
	}

	public IPhysicsStudies.StudyStepSpec[] getPhysicsStudy(Object name) {
		return new IPhysicsStudies.StudyStepSpec[0];
	}

	public List<ResourceDataBase> getSupportedStudies() {
		return new java.util.ArrayList<>();
	}

	public boolean isAdvancedStudy(Object name) {
		return false;
	}

	public void postAddStudies(String name, List<Study> studies, List<Object> a2) {
	}

	public static class Resource extends ResourceDataBase {
		private String name;

		private String descr;

		private String icon;

		public Resource() {
		}

		public Resource(String name, String descr, String shortName, String icon) {
			this.name = name;
			this.descr = descr;
			this.icon = icon;
		}

		public String descr() {
			return descr;
		}

		public String icon() {
			return icon;
		}

		public String name() {
			return name;
		}
	}

	public static class StudyStepSpec {
		public StudyStepSpec() {
		}

		/** The study step type the spec makes. */
		private AnalysisID analysisID;

		public StudyStepSpec(Object analysisID) {
			this.analysisID = (AnalysisID) analysisID;
		}

		public boolean activateType(String couplingType) {
			return false;
		}

		public AnalysisID getAnalysisID() {
			return analysisID;
		}

		public List<LicenseType[]> getLicenseRequirements() {
			return new java.util.ArrayList<>();
		}

		public boolean isFirstInNewStudy() {
			return false;
		}

		public IPhysicsStudies.StudyStepSpec clone() {
			return new StudyStepSpec(analysisID);
		}

		public IPhysicsStudies.StudyStepSpec merge(IPhysicsStudies.StudyStepSpec a0) {
			return null;
		}

		public void setInFeature(Object feature) {
		}
	}
}
