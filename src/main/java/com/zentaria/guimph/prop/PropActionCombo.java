/*
 * Combo box property widget that, after writing the chosen value, triggers the action named in the
 * property's annotation slot 0 through the window's action manager, passing that slot's arguments.
 * The window is taken from a DelegatingEntityProperty host on attach and dropped on detach, so
 * edits must be applied while attached.
 */
package com.zentaria.guimph.prop;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.propwidgets.PropCombo;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

/**
 * PropActionCombo is a combo box that, when an edit is applied, runs
 * the action named by the property annotations.
 * 
 *
 */
public class PropActionCombo extends PropCombo {

	public PropActionCombo(String name) {
		super(name);
	}

	public PropActionCombo(String name, boolean recalc) {
		super(name, recalc);
	}

	public PropActionCombo(String name, int kvsType, boolean recalc) {
		super(name, kvsType, recalc);
	}

	private MphDesktopWindow window;

	@Override
	public void attach(PropWidgetHost ui) {
		if (ui instanceof DelegatingEntityProperty) {
			window = ((DelegatingEntityProperty) ui).getWindow();
		}
	}

	@Override
	public void detach(PropWidgetHost ui) {
		window = null;
	}

	@Override
	protected void applyEdit() {
		// The edit is applied first so the action sees the new value; the arguments are cleared
		// afterwards even if the action throws.
		super.applyEdit();
		String actionName = getProperty().getAnnotations().getActionName(0);
		if (actionName != null) {
			CsAction execAction = window
					.getActionManager().getAction(
							new CsActionInfo(actionName));
			execAction.setArguments(getProperty()
					.getAnnotations().getActionArguments(0));
			try {
				execAction.triggerAction();
			} finally {
				execAction.setArguments(null);
			}
		}
	}

}
