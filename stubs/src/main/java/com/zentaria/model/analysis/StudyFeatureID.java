// Stand-in for the platform's com.zentaria.model.analysis.StudyFeatureID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.analysis;

import java.util.List;

public class StudyFeatureID {
	public static final List<StudyFeatureID> BATCH_TOOLBAR_OPERATIONS = null;

	public static StudyFeatureID.Batch Batch;

	public static StudyFeatureID.BatchDesignofExperiments BatchDesignofExperiments;

	public static StudyFeatureID.BatchSweep BatchSweep;

	public static final List<StudyFeatureID> CLUSTER_TOOLBAR_OPERATIONS = null;

	public static StudyFeatureID.ClusterComputing ClusterComputing;

	public static StudyFeatureID.ClusterSweep ClusterSweep;

	public static StudyFeatureID.DesignofExperiments DesignofExperiments;

	public static StudyFeatureID.FunctionSweep FunctionSweep;

	public static StudyFeatureID.MaterialSweep MaterialSweep;

	public static StudyFeatureID.ModelReduction ModelReduction;

	public static Placeholder_StudyFeatureID_MultigridLevel MultigridLevel;

	public static final List<AnalysisID> NON_PHYSICS_OPERATION_IDS = null;

	public static final List<StudyFeatureID> OPTIMIZATION_OPERATIONS_IDS = null;

	public static final Object OPTIMIZATION_OPERATION_NAMES = null;

	public static StudyFeatureID.Parametric Parametric;

	public static StudyFeatureID.Sensitivity Sensitivity;

	public StudyFeatureID() {
	}

	public static String[] getAllToolBarOperationsIDs() {
		return null;
	}

	public static List<StudyFeatureID> getLicensedStepToolBarOperations() {
		// No licence: no licensed study steps.
		return new java.util.ArrayList<>();
	}

	public Object id() {
		return null;
	}

	public static boolean isOptimizationID(String studyTypeId) {
		return false;
	}

	public static class Batch {
		public Batch() {
		}

		public static String id() {
			return null;
		}
	}

	public static class BatchDesignofExperiments {
		public BatchDesignofExperiments() {
		}

		public static String id() {
			return null;
		}
	}

	public static class BatchSweep {
		public BatchSweep() {
		}

		public static String id() {
			return null;
		}
	}

	public static class ClusterComputing {
		public ClusterComputing() {
		}

		public static String id() {
			return null;
		}
	}

	public static class ClusterSweep {
		public ClusterSweep() {
		}

		public static String id() {
			return null;
		}
	}

	public static class CombineSolution {
		public CombineSolution() {
		}

		public static Object id() {
			return null;
		}
	}

	public static class DesignofExperiments {
		public DesignofExperiments() {
		}

		public static String id() {
			return null;
		}
	}

	public static class FunctionSweep {
		public FunctionSweep() {
		}

		public static String id() {
			return null;
		}
	}

	public static class MaterialSweep {
		public MaterialSweep() {
		}

		public static String id() {
			return null;
		}
	}

	public static class ModelReduction {
		public ModelReduction() {
		}

		public static Object id() {
			return null;
		}
	}

	public static class MultigridLevel {
		public MultigridLevel() {
		}
	}

	public static class Optimization {
		public Optimization() {
		}

		public static String id() {
			return null;
		}
	}

	public static class Parametric {
		public Parametric() {
		}

		public static String id() {
			return null;
		}
	}

	public static class Sensitivity {
		public Sensitivity() {
		}

		public static String id() {
			return null;
		}
	}
}
