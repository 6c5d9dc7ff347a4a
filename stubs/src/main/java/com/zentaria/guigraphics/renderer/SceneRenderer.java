// Stand-in for the platform's com.zentaria.guigraphics.renderer.SceneRenderer: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

import com.zentaria.guigraphics.GraphicsSettings;
import com.zentaria.guigraphics.views.AxisViewPlaceholder;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;

public class SceneRenderer {
	public SceneRenderer() {
	}

	public SceneRenderer(AxisViewPlaceholder containerPanel, GraphicsSettings settings, ICsOnScreenContext3d canvas3d) {
	}

	public void addCategory(Object a0) {
	}

	public String getTargetAxis() {
		return null;
	}

	public void setCategoryIndex(Object a0, int displayIndex) {
	}
}
