// Stand-in for the platform's com.zentaria.core.function.PlotFunctionOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.function;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.functions.FunctionPlotData;
import com.zentaria.model.operations.IDesignBaseOperation;
import java.util.function.Consumer;

public class PlotFunctionOperation extends IDesignBaseOperation {
	public PlotFunctionOperation() {
	}

	public FunctionPlotData getPlotData(PropFeature feature) {
		return null;
	}

	public String plot(PropFeature feature, String pgtag, Consumer<ResultFeature> acceptor, boolean runWithProgressView) {
		return null;
	}
}
