/*
 * Imports data into the targeted function feature on a progress thread and records the import as
 * an undoable step.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class ImportFunctionAction extends MphContextAction {
	public static final String actionId = "function_import";

	public ImportFunctionAction() {
		// The label is the action id prefixed with #, as in the export, refresh and discard
		// actions.
		this(actionId, "#" + actionId);
	}

	protected ImportFunctionAction(String id, String label) {
		super(id, label, new CsIcon("import.png"));
	}

	@Override
	protected ProgressType getProgressType() {
		return ProgressType.PROGRESSTHREAD;
	}

	@Override
	protected void doAction() {
		((FunctionFeature) getTargetContext()).importData();
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.UNDOABLE;
	}
}
