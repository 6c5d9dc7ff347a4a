// Placeholder for the unknown type of com.zentaria.propwidgets.Placeholder_PropActionButtons_getButtonBar.getActionManager(): replace it with the real type.
package com.zentaria.propwidgets;

import com.zentaria.widgets.actions.CsAction;

public class Placeholder_PropActionButtons_getButtonBar_getActionManager {
	public Placeholder_PropActionButtons_getButtonBar_getActionManager() {
	}

	public CsAction[] getActions() {
		return new CsAction[0];
	}
}
