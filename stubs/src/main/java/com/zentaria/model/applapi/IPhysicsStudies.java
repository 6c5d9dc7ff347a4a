// Stand-in for the platform's com.zentaria.model.applapi.IPhysicsStudies: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.util.license.LicenseType;
import java.util.List;

public class IPhysicsStudies {
	/** The study types supported: each one study step of that type. */
	private String[] studyIds = new String[0];

	public IPhysicsStudies() {
	}

	public IPhysicsStudies(String[] studyIds) {
		this.studyIds = studyIds;
	}

	public IPhysicsStudies.StudyStepSpec[] getPhysicsStudy(Object name) {
		for (String id : studyIds) {
			if (id.equals(name)) {
				return new IPhysicsStudies.StudyStepSpec[] {new StudyStepSpec(com.zentaria.model.analysis.ComAnalysisID.valueOf(id))};
			}
		}
		return new IPhysicsStudies.StudyStepSpec[0];
	}

	public List<ResourceDataBase> getSupportedStudies() {
		List<ResourceDataBase> result = new java.util.ArrayList<>();
		for (String id : studyIds) {
			com.zentaria.model.analysis.ComAnalysisID aid = com.zentaria.model.analysis.ComAnalysisID.valueOf(id);
			result.add(new Resource(aid.id(), aid.descr(), aid.shortName(), aid.getIcon()));
		}
		return result;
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

		/** Steps of the same type merge into one such step; other steps do not merge (null). */
		public IPhysicsStudies.StudyStepSpec merge(IPhysicsStudies.StudyStepSpec a0) {
			return a0 != null && analysisID == a0.analysisID ? clone() : null;
		}

		public void setInFeature(Object feature) {
		}
	}
}
