// Placeholder for the unknown type of com.zentaria.widgets.CsWidget.getContextActionManager(): replace it with the real type.
package com.zentaria.widgets;

import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

public class Placeholder_CsWidget_getContextActionManager {
	public Placeholder_CsWidget_getContextActionManager() {
	}

	public CsAction getAction(CsActionInfo csActionInfo) {
		return null;
	}
}
