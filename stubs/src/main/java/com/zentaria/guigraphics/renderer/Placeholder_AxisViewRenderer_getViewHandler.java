// Placeholder for the unknown type of com.zentaria.guigraphics.renderer.AxisViewRenderer.getViewHandler(): replace it with the real type.
package com.zentaria.guigraphics.renderer;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ViewBase;

public class Placeholder_AxisViewRenderer_getViewHandler {
	/** The window of the renderer's axis. */
	private DesktopWindow window;

	public Placeholder_AxisViewRenderer_getViewHandler() {
	}

	public Placeholder_AxisViewRenderer_getViewHandler(DesktopWindow window) {
		this.window = window;
	}

	public Model getModel() {
		return window == null ? null : window.getModel();
	}

	/** The model's view of the geometry the axis shows; null without one. */
	public ViewBase resolveView(Object targetAxis, DesktopWindow window, boolean mainGuiAxis, Object viewMode) {
		com.zentaria.guigraphics.GuiModelInfo info = window instanceof com.zentaria.guimph.MphDesktopWindow
				? ((com.zentaria.guimph.MphDesktopWindow) window).getGuiModelInfo(String.valueOf(targetAxis)) : null;
		return info == null ? null : info.getView(info.getGeomSequence());
	}
}
