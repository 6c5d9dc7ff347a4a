// Stand-in for the platform's com.zentaria.model.util.ModelPostUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;

public class ModelPostUtil {
	public ModelPostUtil() {
	}

	/** Adds a solution dataset (dset1, dset2, ...) on the solution of the solver sequence with the tag, on the model's first geometry. */
	public static void addSolutionDataSet(Model model, String tag) {
		com.zentaria.model.dbimodel.DatasetFeatureList datasets = model.result().dataset();
		com.zentaria.model.dbimodel.DatasetFeature dataset = datasets.create(datasets.uniquetag("dset"), "Solution");
		com.zentaria.model.dbimodel.SolverSequence seq = model.sol(tag);
		String study = seq.getStudyFeature() == null ? "" : seq.getStudyFeature().getDisplayString() + "/";
		dataset.label(study + seq.getDisplayString());
		dataset.set("solution", tag);
		dataset.set("probetag", "none");
		if (model.geom().size() > 0) {
			dataset.set("geom", model.geom().get(0).tag());
		}
	}

	public static boolean isAutoPlot(Model model2) {
		return false;
	}
}
