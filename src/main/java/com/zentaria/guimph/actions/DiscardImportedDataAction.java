/*
 * Discards a function's imported data after the user confirms in a yes/no dialog; prepareAction
 * asks the question and stores the answer so doAction can act on it.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.progress.ProgressType;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.util.classes.UndoType;

public class DiscardImportedDataAction extends MphContextAction {
	/**
	 * Set only by a YES answer; any other answer leaves it false, and doAction then does nothing.
	 */
	private boolean discardConfirmed = false;

	public static final String actionId = "function_export_1";

	public DiscardImportedDataAction() {
		this(actionId, "#" + actionId);
	}

	protected DiscardImportedDataAction(String id, String label) {
		super(id, label, null);
	}

	@Override
	protected ProgressType getProgressType() {
		return ProgressType.PROGRESSTHREAD;
	}

	@Override
	protected void prepareAction() {
		super.prepareAction();
		QuestionView.Answer answer = getDesktop().getViewManager()
				.showQuestionDialog(QuestionView.Type.YES_NO, "Confirm_discard",
						"Are_you_sure_you_want_to_delete_the_imported_function_data");
		discardConfirmed = QuestionView.Answer.YES.equals(answer);
	}

	@Override
	protected void doAction() {
		if(!discardConfirmed) return;
		((FunctionFeature) getTargetContext()).discardData();
	}

	@Override
	protected UndoType updateSequenceState() {
		// Discarding clears the undo history instead of recording an undoable step.
		return UndoType.CLEARS_UNDO;
	}
}
