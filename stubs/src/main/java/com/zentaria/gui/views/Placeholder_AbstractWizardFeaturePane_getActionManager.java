// Placeholder for the unknown type of com.zentaria.gui.views.AbstractWizardFeaturePane.getActionManager(): replace it with the real type.
package com.zentaria.gui.views;

import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;

public class Placeholder_AbstractWizardFeaturePane_getActionManager {
	public Placeholder_AbstractWizardFeaturePane_getActionManager() {
	}

	public CsAction getAction(CsActionInfo csActionInfo) {
		return null;
	}
}
