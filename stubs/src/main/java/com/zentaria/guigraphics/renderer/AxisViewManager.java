// Stand-in for the platform's com.zentaria.guigraphics.renderer.AxisViewManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ViewBase;

public class AxisViewManager {
	public AxisViewManager() {
	}

	public ViewBase findView(String targetType, Object viewKey, boolean mainAxis, Object viewContext) {
		return null;
	}

	public Model getModel() {
		return null;
	}
}
