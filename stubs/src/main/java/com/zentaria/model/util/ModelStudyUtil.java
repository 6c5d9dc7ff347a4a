// Stand-in for the platform's com.zentaria.model.util.ModelStudyUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.SolverFeature;
import com.zentaria.model.dbimodel.StudyFeature;

/**
 * The methods do nothing or return null, and the constructors ignore their arguments.
 */
public class ModelStudyUtil {
	public ModelStudyUtil() {
	}

	public static void applyDisabledPhysics(StudyFeature f, ModelStudyUtil.IApplyDisabledPhysics iApplyDisabledPhysics) {
	}

	public static StudyFeature getAdapStudyStep(SolverFeature solverFeature) {
		return null;
	}

	public static class AnalysisCaseCloseable implements AutoCloseable {
		public AnalysisCaseCloseable() {
		}

		public AnalysisCaseCloseable(StudyFeature studyStep, boolean a1) {
		}

		public void close() {
		}
	}

	public interface IApplyDisabledPhysics {
	}
}
