/*
 * Deletes the local parameters in the context after a yes/no confirmation. Deleting clears and
 * hides the node, then refreshes the tree node of its container and moves the context there.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.QuestionView;
import com.zentaria.model.dbimodel.ModelParam;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class DeleteLocalParametersAction extends MphContextAction {

	public DeleteLocalParametersAction() {
        super("delete_local_parameters", "Delete",
                new CsIcon("delete.png"),
                new KeyboardAccelerator("DEL", "modeltreeview"));
    }

	@Override
    protected void doAction() {
        ModelParam parameters = (ModelParam) this.getTargetContext();
        // Checked only when assertions are enabled; a hidden node is not expected as a target.
        assert(parameters.isVisible());
        QuestionView.Answer answer = this.getWindow().getViewManager().showQuestionDialog(
        		QuestionView.Type.YES_NO,
                "Confirm_delete",
                "Are_you_sure_you_want_to_delete#" + parameters.label());
		// Any answer other than YES leaves the model untouched.
		if (answer.equals(QuestionView.Answer.YES))
        {
			// The node is cleared and hidden, so the context moves to the container, away from the
			// hidden node.
			parameters.clear();
			parameters.setVisible(false);
			this.getWindow().getModelTree().refreshNode(parameters.getContainer());
            this.getWindow().getModelContext().setContext(parameters.getContainer());
        }
    }

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.UNDOABLE;
	}
}
