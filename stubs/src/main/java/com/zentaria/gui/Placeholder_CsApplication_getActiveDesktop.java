// Placeholder for the unknown type of com.zentaria.gui.CsApplication.getActiveDesktop(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.gui.views.Placeholder_FeatureViewInfo_desktopWindow;
import com.zentaria.widgets.actions.CsActionManager;

public class Placeholder_CsApplication_getActiveDesktop extends Placeholder_FeatureViewInfo_desktopWindow {
	public Placeholder_CsApplication_getActiveDesktop() {
	}

	public CsActionManager getActionManager() {
		return null;
	}
}
