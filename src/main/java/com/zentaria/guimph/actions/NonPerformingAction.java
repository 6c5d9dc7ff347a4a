/*
 * Base for passive actions whose perform step does nothing and which never record undo; subclasses
 * cannot override either.
 */
package com.zentaria.guimph.actions;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * An action that performs nothing and has no undo.
 */
public abstract class NonPerformingAction extends CsAction {
	public NonPerformingAction ( String id, String text, CsIcon icon ) {
		super(id, text, icon);
		setActionType(ActionType.PASSIVE);
	}

	protected final void performAction() { }

	@Override
	public final UndoType getUndoType() { return UndoType.NONE; }
}
