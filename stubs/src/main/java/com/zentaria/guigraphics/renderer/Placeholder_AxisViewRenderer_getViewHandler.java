// Placeholder for the unknown type of com.zentaria.guigraphics.renderer.AxisViewRenderer.getViewHandler(): replace it with the real type.
package com.zentaria.guigraphics.renderer;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ViewBase;

public class Placeholder_AxisViewRenderer_getViewHandler {
	public Placeholder_AxisViewRenderer_getViewHandler() {
	}

	public Model getModel() {
		return null;
	}

	public ViewBase resolveView(Object targetAxis, DesktopWindow window, boolean mainGuiAxis, Object viewMode) {
		return null;
	}
}
