/*
 * Switches the main axis view to a named view; the action records no undo step and does not block
 * other actions.
 */
package com.zentaria.guimph.actions;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.actions.CsAction;

public class GoToViewAction extends MphTargetedAction {
	/**
	 * Passed to the axis view's goToView each time the action runs.
	 */
	private String viewName;

	public GoToViewAction(String id, String label, String topicRes, String viewName) {
		super(id, label, CsAction.ActionType.VIEW_SELECT, topicRes, null);
		this.viewName = viewName;
	}

	@Override
	protected void runWithProgressView() {
		getDesktop().getMainGuiAxisView().goToView(viewName, false);
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.NONE;
	}

	@Override
	public CsAction.BlockingType getBlockingType() {
		return CsAction.BlockingType.NON_BLOCKING;
	}

	@Override
	public CsAction.TooltipMode getTooltipMode() {
		return CsAction.TooltipMode.PLAIN;
	}
}
