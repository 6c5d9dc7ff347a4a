/*
 * Runs one context-menu action of a property widget as a CsAction. performAction may first ask a
 * confirmation question, then passes the answer index and the selected state to the wrapped
 * action, then updates the table as the action's response type requests. Undo behaviour is taken
 * from the wrapped action.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.QuestionView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.nativeutil.properties.ActionContextMenuInfo;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.UndoType;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsTable;
import com.zentaria.widgets.CsTableSelection;
import com.zentaria.widgets.ICsModelContext;
import com.zentaria.widgets.actions.CsAction;

import java.util.Arrays;

public class PropActionHandler extends CsAction {
	
	private ActionContextMenuInfo.IAction action;
	private PropWidget propWidget;
	private MphDesktopWindow desktopWindow = null;
	
	public PropActionHandler(PropWidget propWidget, ActionContextMenuInfo.IAction action, MphDesktopWindow desktopWindow) {
		super(action.getTag(), action.getText(), null);
		this.propWidget = propWidget;
		this.action = action;
		this.desktopWindow = desktopWindow;
	}
	
	protected void performAction() {
		String[] questions = this.action.questionBeforeRunning();
		// This is a one-element array so confirmQuestion can write the chosen index back; it stays
		// -1 when no question is asked.
		int[] answerIndex = {-1};
		if (questions != null) {
			// questions[0] is the dialog message, and questions[1] and the optional questions[2]
			// are answer texts; any other length is rejected before a dialog opens.
			if (questions.length != 2 && questions.length != 3) {
				throw new IllegalStateException("Invalid question array length.");
			} else if (confirmQuestion(this.desktopWindow, "Move_variables", questions, answerIndex)) {
				return;
			}
		}
		// The action receives {answer index, 1 if this action is selected else 0}, e.g. {0, 0} for
		// the first answer of an unselected action.
		this.action.performAction(new int[]{answerIndex[0], isSelected() ? 1 : 0});
		switch (action.getResponseType()) {
		case DELETE_ROWS:
			CsTable table = (CsTable) propWidget.getTableWidget();
			CsTableSelection selection = table.getSelection();
			if (!selection.isEmpty()) {
				int[] rows = selection.isSingle() ? new int[]{selection.getIndex()} : selection.getIndices();
				// Sorting and then reversing removes rows from the highest index down, so earlier
				// removals never shift rows still waiting; a selection {5, 2} is removed as 5,
				// then 2.
				Arrays.sort(rows);
				// remove one row at a time, starting from the highest index
				int[] reversedRows;
				int rowCount = (reversedRows = ActionUtils.reverse(rows)).length;
				for (int i = 0; i < rowCount; i++) {
					int row = reversedRows[i];
					table.removeRows(new int[]{row});
				}
			}
			break;
		case RESTORE_SELECTION:
		case REFRESH:
			CsTable table1 = (CsTable) propWidget.getTableWidget();
			CsTableSelection selection1 = table1.getSelection();
			ICsModelContext modelContext = this.desktopWindow.getModelContext();
			Object context = modelContext.getContext();
			modelContext.setContext(this.desktopWindow.getModel());
			modelContext.setContext(context);
			if (!selection1.isEmpty()) {
				if (this.action.getResponseType() == ActionContextMenuInfo.IAction.ResponseType.RESTORE_SELECTION) {
					// The selection is restored only if its highest row still exists; with 4 rows,
					// a selection reaching row 4 is not reapplied.
					if (selection1.getMaxIndex() < this.propWidget.getRowCount()) {
						table1.setSelection(selection1);
						table1.scrollToSelection();
					}
				} else {
					table1.refresh();
				}
			}
		}
	}
	
	/**
	 * Returns true when the chosen answer equals the custom type's cancel answer, which makes
	 * performAction return without running. On macOS the answers are listed in reverse order with
	 * Cancel first; the cancel answer is SECOND for two questions and THIRD for three.
	 * answerIndex[0] receives the answer's position among FIRST, SECOND and THIRD, e.g. 1 for
	 * SECOND.
	 */
	public static boolean confirmQuestion(DesktopWindow desktopWindow, String key, String[] questions, int[] answerIndex) {
		QuestionView.Answer[] answers;
		if (SystemUtil.isMacOSXClient()) {
			if (questions.length == 2) {
				answers = new QuestionView.Answer[]{QuestionView.Answer.SECOND.withText("Cancel"), QuestionView.Answer.FIRST.withText(questions[1])};
			} else {
				answers = new QuestionView.Answer[]{QuestionView.Answer.THIRD.withText("Cancel"), QuestionView.Answer.SECOND.withText(questions[2]), QuestionView.Answer.FIRST.withText(questions[1])};
			}
		} else if (questions.length == 2) {
			answers = new QuestionView.Answer[]{QuestionView.Answer.FIRST.withText(questions[1]), QuestionView.Answer.SECOND.withText("Cancel")};
		} else {
			answers = new QuestionView.Answer[]{QuestionView.Answer.FIRST.withText(questions[1]), QuestionView.Answer.SECOND.withText(questions[2]), QuestionView.Answer.THIRD.withText("Cancel")};
		}
		QuestionView.Answer answer = desktopWindow.getViewManager().showQuestionDialog((QuestionView.Type.CUSTOM.withDefault(QuestionView.Answer.FIRST).withCancel(questions.length == 2 ? QuestionView.Answer.SECOND : QuestionView.Answer.THIRD).withAnswers(answers)), key, questions[0]);
		answerIndex[0] = ActionUtils.indexOf(new QuestionView.Answer[]{QuestionView.Answer.FIRST, QuestionView.Answer.SECOND, QuestionView.Answer.THIRD}, answer);
		if (answer == QuestionView.Type.CUSTOM.getCancelAnswer()) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public UndoType getUndoType() {
		return action.getUndoType();
	}
}
