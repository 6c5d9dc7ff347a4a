/*
 * Plot action whose report flag skips the function-plot window binding and pending zoom.
 */
package com.zentaria.guimph.actions;

public class ReportPlotAction extends PlotFunctionAction {
	public static final String actionId2 = "function_report_plot";

	public ReportPlotAction() {
		this(actionId2);
	}

	protected ReportPlotAction(String id) {
		super(id);
	}

	@Override
	protected boolean isReportPlot() {
		return true;
	}
}
