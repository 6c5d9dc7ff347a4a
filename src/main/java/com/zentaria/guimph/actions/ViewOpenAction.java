package com.zentaria.guimph.actions;

import com.zentaria.gui.OptionalViewFactory;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * Action for opening specific views.
 *
 */
public abstract class ViewOpenAction extends MphBaseAction {

	/**
	 * Constructor
	 * 
	 * @param identifier    String identifier for the action
	 * @param type          ActionType of the action
	 * @param displayText   Text to display in GUI
	 * @param icon          Icon for action
	 * @param toolTipText   Text for tooltip
	 * @param keyboardAccelerators Accelerators for the action
	 */
	public ViewOpenAction(String identifier, CsAction.ActionType type, String displayText,
			CsIcon icon, String toolTipText, CsAction.KeyboardAccelerator... keyboardAccelerators) {
		super(identifier, type, displayText, icon, toolTipText, keyboardAccelerators);
	}
	
	/**
	 * Should return the viewName as defined in OptionalViewFactory
	 * 
	 * @return viewName
	 */
	protected abstract String getViewName();
	
	@Override
	protected void doAction() {
		String viewName = getViewName();
		// Opens the view registered under the name from getViewName in this action's window.
		OptionalViewFactory.openView(viewName,getWindow());
	}

	@Override
	public void updateSavedState() {
		// Intentionally empty
	}
	
	@Override
	public UndoType getUndoType() {
		// Opening a view does not change the model, so nothing is recorded for undo.
		return UndoType.NO_CHANGE;
	}
	
}
