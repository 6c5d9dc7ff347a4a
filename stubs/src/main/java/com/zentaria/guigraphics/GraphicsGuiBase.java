// Stand-in for the platform's com.zentaria.guigraphics.GraphicsGuiBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;

public class GraphicsGuiBase {
	public GraphicsGuiBase() {
	}

	public GuiInfo apply(ContextInfo ci, IFeatureDataProvider dataProvider, Model model, Object desktopGuiContext, String mainAxisTargetAxis, boolean recording) {
		return null;
	}
}
