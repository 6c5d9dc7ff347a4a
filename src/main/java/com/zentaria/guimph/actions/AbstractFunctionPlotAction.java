/*
 * Plots a function feature into a new result feature, then hands that result to the
 * post-processing action to display it. doAction takes the feature from a one-shot static pending
 * slot or, failing that, from the target context, and skips inactive features. runWithProgressView
 * decides how the plot is made: through the plot operation or directly by the function feature.
 * Both paths get the same callback, which for non-report plots with a progress view first binds
 * the result to a shared function-plot window and then shows it. The new tag is left in plotTag
 * for subclasses.
 */
package com.zentaria.guimph.actions;

import com.zentaria.core.function.PlotFunctionOperation;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

import java.util.function.Consumer;

/**
 * An action to plot functions in the model. Used by Function plot, Create plot, and
 * Report plot actions.
 */
public abstract class AbstractFunctionPlotAction extends ContextTargetAction {
	/**
	 * Set by doAction to the new plot's tag; the direct createPlot path leaves it unchanged when
	 * it returns null.
	 */
	protected String plotTag = null;
	/**
	 * Static, so a feature set here is shared by every instance and consumed by the next
	 * getPlotFeature call of any of them.
	 */
	private static PropFeature pendingFeature;

	public AbstractFunctionPlotAction(String id, CsAction.ActionType actionType, String name, CsIcon icon,
			String tooltip, CsAction.KeyboardAccelerator... keyAccelerators) {
		super(id, actionType, name, icon, tooltip, keyAccelerators);
		setForceUseOfText(true);
	}

	@Override
	protected void doAction() {
		final PropFeature feature = getPlotFeature();
		if(!feature.isActive()) return;

		final PlotFunctionOperation op = (PlotFunctionOperation) feature.getOperation();
		Consumer<ResultFeature> acceptor = new Consumer<ResultFeature>() {
			@Override
			public void accept(ResultFeature pg) {
				// Add window feature if needed.
				boolean isShowingPlot = false;
				if(runWithProgressView() && !isReportPlot()) {
					Model model = pg.getModel();
					String[] tags = model.result().getWindowtags();
					String[] titles = model.result().getWindowtitles();
					String functionTitle = FlLocale.getString("Function_plot", true);
					// Reuses the window whose title matches the localized function-plot title; a
					// negative index means no such window exists yet, so one is created.
					int windowsNum = ActionUtils.indexOf(titles, functionTitle);
					String windowtag;
					if(windowsNum >= 0) {
						windowtag = tags[windowsNum];
					} else {
						// The window number comes from the feature's model, e.g. if nextIndex
						// returns 3 the new window is tagged window3.
						int n = com.zentaria.core.ResultWindowUtil.nextIndex(feature.getModel(), "window");
						windowtag = "window" + n;
						com.zentaria.core.ResultWindowUtil.createWindow(model, windowtag, functionTitle);
					}
					pg.set("window", windowtag);
					isShowingPlot = true;
				}
				if(isShowingPlot) {
					// Only results bound to the window get the pending-zoom flag.
					pg.set("ispendingzoom", true);
				}
				showPlot(pg);
			}
		};
		String pgtag = feature.getModel().result().getFeature().uniquetag("pg");
		if(runWithProgressView()) {
			plotTag = op.plot(feature, pgtag, acceptor, runWithProgressView());
		} else {
			ResultFeature pg = ((FunctionFeature) feature).createPlot(pgtag, acceptor);
			if(pg != null) {
				plotTag = pg.tag();
			}
		}
	}

	private void showPlot(ResultFeature pg) {
		getDesktop().getGuiModel().setCurrentPlotGroup(pg);
		ContextTargetAction view = (ContextTargetAction) getDesktop().getActionManager()
				.getAction(new CsActionInfo("post_execute_noforce"));
		view.setTarget(pg);
		view.triggerAction();
	}

	public static void setPendingFeature(PropFeature feature) {
		pendingFeature = feature;
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.UNDOABLE;
	}

	protected PropFeature getPlotFeature() {
		PropFeature feature;
		// Clearing the slot makes a pending feature apply to one plot only; later calls fall back
		// to the target context.
		if(pendingFeature != null) {
			feature = pendingFeature;
			pendingFeature = null;
		} else {
			feature = (PropFeature) getTargetContext();
		}
		return feature;
	}

	protected abstract boolean runWithProgressView();

	protected boolean isReportPlot() {
		return false;
	}

	@Override
	protected void cleanupAction() {
		super.cleanupAction();
	}
}
