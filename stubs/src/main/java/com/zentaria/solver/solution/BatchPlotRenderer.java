// Stand-in for the platform's com.zentaria.solver.solution.BatchPlotRenderer: members that the GUI calls, with plain default behaviour.
package com.zentaria.solver.solution;

import com.zentaria.model.dbimodel.BatchFeature;

public class BatchPlotRenderer {
	public BatchPlotRenderer() {
	}

	public BatchPlotRenderer(BatchFeature batchFeature, Object a1) {
	}
}
