// Stand-in for the platform's com.zentaria.model.edit.util.ViewInfoProviderManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.gui.views.AbstractView;

public class ViewInfoProviderManager {
	public ViewInfoProviderManager() {
	}

	public static AbstractView getViewInfo(ContextInfo contextInfo, Object a1, String viewTag, String a3, Object a4) {
		return null;
	}
}
