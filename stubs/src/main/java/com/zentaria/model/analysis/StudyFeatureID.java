// Stand-in for the platform's com.zentaria.model.analysis.StudyFeatureID: the study steps that are no physics analyses (sweeps, batch, cluster, optimization).
package com.zentaria.model.analysis;

import java.util.ArrayList;
import java.util.List;

public enum StudyFeatureID implements AnalysisID {
	Batch, BatchDesignofExperiments, BatchSweep, ClusterComputing, ClusterSweep, CombineSolution, DesignofExperiments,
	FunctionSweep, MaterialSweep, ModelReduction, MultigridLevel, Optimization, Parametric, Sensitivity;

	public static final List<StudyFeatureID> BATCH_TOOLBAR_OPERATIONS = List.of(Batch, BatchSweep, BatchDesignofExperiments);

	public static final List<StudyFeatureID> CLUSTER_TOOLBAR_OPERATIONS = List.of(ClusterComputing, ClusterSweep);

	public static final List<AnalysisID> NON_PHYSICS_OPERATION_IDS = List.of(values());

	public static final List<StudyFeatureID> OPTIMIZATION_OPERATIONS_IDS = List.of(Optimization);

	public static final String[] OPTIMIZATION_OPERATION_NAMES = {Optimization.id()};

	/** The ids of the study steps with a toolbar action: the physics analyses, then these. */
	public static String[] getAllToolBarOperationsIDs() {
		List<String> ids = new ArrayList<>();
		for (ComAnalysisID id : ComAnalysisID.values()) {
			ids.add(id.id());
		}
		for (StudyFeatureID id : values()) {
			ids.add(id.id());
		}
		return ids.toArray(new String[0]);
	}

	public static List<StudyFeatureID> getLicensedStepToolBarOperations() {
		// No licence: no licensed study steps.
		return new ArrayList<>();
	}

	public String id() {
		return name();
	}

	public String shortName() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public static boolean isOptimizationID(String studyTypeId) {
		return Optimization.id().equals(studyTypeId);
	}
}
