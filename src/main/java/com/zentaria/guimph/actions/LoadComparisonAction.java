/*
 * Loads a comparison from a file chosen through a dialog, opens the model entity comparison view
 * by triggering its action, and then fills that view with the loaded tree. A null result from
 * loading ends the action before any view is opened. No undo is recorded, and the tooltip mode is
 * custom.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.DesktopAction;
import com.zentaria.guimph.views.ModelEntityComparisonView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.interfaces.ComparisonTree;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class LoadComparisonAction extends DesktopAction {

	/**
	 * This action only loads the file chosen by the user and then opens
	 * the comparison view with the loaded comparison.
	 */

	public static final String ACTION_ID = "load_comparison";

	public LoadComparisonAction() {
		this(ACTION_ID);
	}

	public LoadComparisonAction(String id) {
		super(id, "Load_comparison_from_file",
				new CsIcon("open.png"));
	}

	protected void doPerformAction() {
		ComparisonTree comparisonTree = ModelEntityComparisonView.loadComparisonFile("Load_comparison_file", getDesktop());
		if (comparisonTree == null) { return; } // Nothing was loaded

		// The open action is triggered first so that the name lookup below finds the comparison
		// view; the cast expects a ModelEntityComparisonView there.
		getDesktop().getActionManager().getAction("open_model_entity_comparison").triggerAction();

		ModelEntityComparisonView comparisonView = (ModelEntityComparisonView)getDesktop().getViewManager().getView("model_entity_comparison");

		comparisonView.updateComparisonTree(comparisonTree);
	}


	@Override
	public com.zentaria.util.classes.UndoType getUndoType() { return com.zentaria.util.classes.UndoType.NONE; }

	@Override
	public CsAction.TooltipMode getTooltipMode() { return CsAction.TooltipMode.CUSTOM; }


}
