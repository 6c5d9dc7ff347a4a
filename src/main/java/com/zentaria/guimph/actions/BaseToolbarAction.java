/*
 * A thin base that forwards its arguments unchanged to one of two MphBaseAction constructors: one
 * takes an action type, the other membership in a radio action group.
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsRadioActionGroup;

/**
 * Base of the plain toolbar and ribbon buttons (layout, view flags, workbench keys, model tree
 * toolbar, ...). The arguments are, in order: action id, action type or radio group, text, icon
 * and tooltip, then the keyboard accelerators; they are handed to MphBaseAction as they are.
 */
public abstract class BaseToolbarAction extends MphBaseAction {

	protected BaseToolbarAction(String id, CsAction.ActionType type, String text, CsIcon icon, String tooltip, CsAction.KeyboardAccelerator... accelerators) {
		super(id, type, text, icon, tooltip, accelerators);
	}

	/**
	 * Used for buttons that belong to a radio group, where the group is passed in place of an
	 * action type.
	 */
	protected BaseToolbarAction(String id, CsRadioActionGroup group, String text, CsIcon icon, String tooltip, CsAction.KeyboardAccelerator... accelerators) {
		super(id, group, text, icon, tooltip, accelerators);
	}
}
