package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * An action that will context switch after the plot has been created so it can be worked on
 * right away.
 */
public class CreatePlotAction extends AbstractFunctionPlotAction {
	public static final String actionId = "function_create_plot";

	public CreatePlotAction() {
		this(actionId);
	}

	protected CreatePlotAction(String id) {
		super(id, CsAction.ActionType.STANDARD, "Create_plot", new CsIcon("create_function_plot.png"), "Create_plot");
	}

	@Override
	protected boolean runWithProgressView() {
		// Returning false makes doAction build the plot through the function feature's createPlot,
		// with no progress view and no Function plot window.
		return false;
	}

	@Override
	protected void finishAction() {
		if(plotTag != null) {
			PropFeature feature = getPlotFeature();
			if(!feature.isActive()) return;
			getDesktop().getModelContext().setContext(feature.getModel().result(plotTag));
		}
	}

	@Override
	public boolean skipsUndo() {
		return true;
	}
}
