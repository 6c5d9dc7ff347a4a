/*
 * Continue action bound to a study by tag; it is shown as a menu item and enabled by a
 * StudyActionEnabler.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.StudyActionEnabler;
import com.zentaria.widgets.actions.CsAction;

public class StudyTagContinueAction extends AbstractContinueAction {

	public StudyTagContinueAction(final String id, final String shortDesc) {
		super(id,shortDesc, null);
		this.setStateUpdater(new StudyActionEnabler(this));
		this.setActionType(CsAction.ActionType.MENU_ITEM);
	}

	@Override
	public Object getTarget() {
		// The study is looked up by this action's tag rather than taken from the current context.
		return this.getWindow().getModel().study(this.getTag());
	}
}
