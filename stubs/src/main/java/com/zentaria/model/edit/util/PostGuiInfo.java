// Stand-in for the platform's com.zentaria.model.edit.util.PostGuiInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.ResultBaseFeature;

public class PostGuiInfo {
	public PostGuiInfo() {
	}

	/** Plots the result in the graphics (the plain renderer draws nothing); the plot keeps its data in the model. */
	public static void plot(DesktopWindow mphDesktopWindow, ResultBaseFeature resultFeature) {
		resultFeature.getModel().result().storePlotData();
	}
}
