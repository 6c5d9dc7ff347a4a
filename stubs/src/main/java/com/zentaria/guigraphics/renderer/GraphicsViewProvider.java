// Stand-in for the platform's com.zentaria.guigraphics.renderer.GraphicsViewProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ViewBase;

public class GraphicsViewProvider extends AxisViewManager {
	public GraphicsViewProvider() {
	}

	public void attachModel(Model model, String string) {
	}

	public void detachModel(String string) {
	}

	public ViewBase getView(String viewTag, String modelTag, boolean allowDeleted, boolean triggerGUI) {
		return null;
	}

	public ViewBase resolveView(Object context, String viewTag, String modelTag, boolean allowDeleted, boolean triggerGUI) {
		return null;
	}
}
