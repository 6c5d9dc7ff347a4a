/*
 * Plots a function through the plot operation with a progress view, bound to F8 in the model tree
 * view.
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class PlotFunctionAction extends AbstractFunctionPlotAction {
	public static final String actionId = "function_plot";

	public PlotFunctionAction() {
		this(actionId);
	}

	protected PlotFunctionAction(String id) {
		super(id, CsAction.ActionType.STANDARD, "Plot[verb]",
				new CsIcon("plot.png"), "Plot[verb]", new CsAction.KeyboardAccelerator("F8", "modeltreeview"));
	}

	@Override
	protected boolean runWithProgressView() {
		// True routes plotting through the plot operation and enables the window binding.
		return true;
	}
}
