// Placeholder for the unknown type of com.zentaria.widgets.recorder.WidgetRecorder.getChangeHandlerFactory(): replace it with the real type.
package com.zentaria.widgets.recorder;

import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.changes.IToolbarChangeHandler;
import com.zentaria.widgets.menus.CsMenu;

public class Placeholder_WidgetRecorder_getChangeHandlerFactory {
	public Placeholder_WidgetRecorder_getChangeHandlerFactory() {
	}

	public IToolbarChangeHandler createToolbarChangeHandler(CsMenu recordedQuickMenu, CsActionManager actionManager, String tag, boolean a3) {
		return null;
	}

	public IToolbarChangeHandler createToolbarHandler(CsMenu sectionBar, CsActionManager actionManager, String a2) {
		return null;
	}
}
