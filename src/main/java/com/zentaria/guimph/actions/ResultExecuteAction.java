/*
 * Each instance is bound to one Type, whose lowercase name is the action id and whose text serves
 * as both label and tooltip. doAction reads the node through getTargetContext, which prefers an
 * explicit target, and then dispatches on the Type. The plot types set the current plot group and
 * plot it; the export and report types run the feature with its back end muted. cleanupAction
 * clears the target, so a later run falls back to the context, and no undo state is recorded.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.ResultBaseFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.edit.util.PostGuiInfo;
import com.zentaria.model.results.IResultsBackEnd;
import com.zentaria.model.results.ResultsBackEndManager;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;

import java.util.Locale;

/**
 * Runs a results node in the desktop: plots a plot group (post_execute, post_execute_noforce), runs an
 * export (export_execute) or writes a report (report_write). The node is the target when one is set, else
 * the context. The results back ends hand the model API's runs to these actions.
 */
public class ResultExecuteAction extends ContextTargetAction {
	private final Type type;

	public ResultExecuteAction(Type type) {
		super(type.getActionName(), CsAction.ActionType.DEFAULT, type.text, null, type.text);
		this.type = type;
	}

	@Override
	public Object getTargetContext() {
		Object target = getTarget();
		// Falling back to the inherited context lets the action run on the context node when no
		// target was set.
		if (target == null)
			return super.getTargetContext();
		return target;
	}

	@Override
	protected void doAction() {
		Object context = getTargetContext();
		switch (type) {
			case POST_EXECUTE:
			case POST_EXECUTE_NOFORCE:
				// A node of the wrong kind is ignored without any message, and both plot types
				// behave the same here.
				if (context instanceof ResultFeature) {
					ResultFeature pg = ((ResultFeature) context).getPlotGroup();
					getWindow().getGuiModel().setCurrentPlotGroup(pg);
					PostGuiInfo.plot(getWindow(), pg);
				}
				break;
			case EXPORT_EXECUTE:
				if (context instanceof ExportFeature) {
					runMuted((ResultBaseFeature) context, ResultsBackEndManager.getInstance().getExportBackEnd(((ExportFeature) context).getModel()));
				}
				break;
			case REPORT_WRITE:
				if (context instanceof ReportFeature) {
					runMuted((ResultBaseFeature) context, ResultsBackEndManager.getInstance().getReportBackEnd(((ReportFeature) context).getModel()));
				}
				break;
		}
	}

	/**
	 * Runs the node in the model with its back end muted, so the run is not handed back to this action.
	 */
	private void runMuted(ResultBaseFeature feature, IResultsBackEnd backEnd) {
		// The previous mute state is restored in finally, so a run that throws does not leave the
		// back end muted; with no back end the feature simply runs.
		boolean wasMute = false;
		if (backEnd != null) {
			wasMute = backEnd.isMute();
			backEnd.setMute(true);
		}
		try {
			feature.run();
		} finally {
			if (backEnd != null)
				backEnd.setMute(wasMute);
		}
	}

	@Override
	protected void cleanupAction() {
		super.cleanupAction();
		clearTarget();
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.NONE;
	}

	public enum Type {
		POST_EXECUTE("Plot"),
		POST_EXECUTE_NOFORCE("Plot"),
		EXPORT_EXECUTE("Export"),
		REPORT_WRITE("Write");

		private final String text;

		Type(String text) {
			this.text = text;
		}

		public String getActionName() {
			// Example: REPORT_WRITE gives report_write; Locale.ENGLISH keeps the result the same
			// under any default locale.
			return toString().toLowerCase(Locale.ENGLISH);
		}
	}
}
