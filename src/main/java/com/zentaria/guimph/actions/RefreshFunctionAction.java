/*
 * Refreshes the targeted function feature directly, with no progress indicator, as an undoable
 * step.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class RefreshFunctionAction extends MphContextAction {
	public static final String actionId = "function_refresh";

	public RefreshFunctionAction() {
		// The label is the action id prefixed with #.
		this(actionId, "#" + actionId);
	}

	protected RefreshFunctionAction(String id, String label) {
		super(id, label, new CsIcon("refresh.png"));
	}

	@Override
	protected ProgressType getProgressType() {
		return ProgressType.NONE;
	}

	@Override
	protected void doAction() {
		((FunctionFeature) getTargetContext()).refresh();
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.UNDOABLE;
	}
}
