/*
 * Fills a dynamic menu with one continue action per study in the desktop window's model each time
 * the menu is populated, and records such refreshes for the widget recorder.
 */
package com.zentaria.guimph.progress;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.StudyTagContinueAction;
import com.zentaria.model.dbimodel.SOLVER_MODE;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyList;
import com.zentaria.solver.SolverUtil;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.menus.CsMenuItemContainer;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsMenuModifier;
import com.zentaria.widgets.recorder.RecorderMenuRefreshCommand;

import java.util.Iterator;
import java.util.List;

public class StudyActionMenuModifier extends CsMenuModifier {

	private MphDesktopWindow desktopWindow;

	public StudyActionMenuModifier(MphDesktopWindow desktop) {
		desktopWindow = desktop;
	}

	public void refresh() {

	}

	protected void populateMenu(CsMenuItemContainer item) {
		resetContainer(item);
		CsActionManager actionManager = getActionManager();
		// Continue actions from the previous population and the 'no_continue_data' entry are
		// removed first, so actions do not pile up across populations.
		for (CsAction action : actionManager.getActions()) {
			if (action instanceof StudyTagContinueAction
					|| "no_continue_data".equals(action.getTag())) {
				actionManager.removeAction(new CsActionInfo(action.getTag()));
			}
		}

		String fullName = item.getFullName();
		StudyList study = desktopWindow.getModel().study();
		int size = study.size();
		for (int i = 0; i < size; i++) {
			addStudyAction(actionManager, fullName, (Study) study.get(i));
		}
	}

	private void addStudyAction(CsActionManager actionManager,
			String fullName, Study studyEntry) {
		boolean hasPhysics = SolverUtil.hasPhysics(studyEntry);

		List solvers = studyEntry.getSolvers();
		SolverSequence solver = null;
		// If several solver sequences are attached, the last attached one in the list decides.
		for (Iterator i = solvers.iterator(); i.hasNext();) {
			SolverSequence solverSequence = (SolverSequence) i
					.next();
			if (solverSequence.isAttached()) {
				solver = solverSequence;
			}
		}
		// Enabled only for a study that has physics and an attached sequence not in RUNNING mode;
		// a study failing this still gets its action, only disabled.
		boolean enabled = hasPhysics
				&& solver != null
				&& !solver.getSolverMode().equals(SOLVER_MODE.RUNNING);

		String tag = studyEntry.tag();
		String title = '#' + studyEntry.label();
		StudyTagContinueAction action = new StudyTagContinueAction(tag, title);
		action.setDesktop(desktopWindow);
		actionManager.addAction(action);
		((CsMenuManager) (getMenuManager()))
				.addAction(action.getTag(), fullName);
		// Enabled state is set after the action is registered with both the action manager and the
		// menu.
		action.setEnabled(enabled);
	}

	protected void recordRefresh(CsMenuItemContainer menu) {
		// The command carries the menu's container tag, view tag, full name and action context
		// name, typed as a dynamic-menu refresh.
		RecorderMenuRefreshCommand command = new RecorderMenuRefreshCommand(
				menu.getContainerTag(), menu.getViewTag(), menu.getFullName(),
				RecorderMenuRefreshCommand.RecordingType.DYNAMIC_MENU, getActionManager()
						.getContext().getContextName());
		menu.getWidgetRecorder().record(command);
	}

}
