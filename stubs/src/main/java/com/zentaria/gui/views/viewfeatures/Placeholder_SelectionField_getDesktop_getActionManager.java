// Placeholder for the unknown type of com.zentaria.gui.views.viewfeatures.Placeholder_SelectionField_getDesktop.getActionManager(): replace it with the real type.
package com.zentaria.gui.views.viewfeatures;

import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

public class Placeholder_SelectionField_getDesktop_getActionManager {
	public Placeholder_SelectionField_getDesktop_getActionManager() {
	}

	public CsAction getAction(CsActionInfo csActionInfo) {
		return null;
	}
}
