// Stand-in for the platform's com.zentaria.guigraphics.GraphicsRenderBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.util.RenderDataEventManager;

public class GraphicsRenderBase {
	public GraphicsRenderBase() {
	}

	public GraphicsRenderBase(RenderDataEventManager renDataEventManager, String modelTag, int dimension) {
	}

	public void clear() {
	}

	public void update(PropFeature feature, String probeType, String propPrefix) {
	}
}
