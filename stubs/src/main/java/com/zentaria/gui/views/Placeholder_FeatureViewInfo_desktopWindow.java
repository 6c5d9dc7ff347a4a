// Placeholder for the unknown type of com.zentaria.gui.views.FeatureViewInfo.desktopWindow: replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_FeatureViewInfo_desktopWindow {
	public Placeholder_FeatureViewInfo_desktopWindow() {
	}
}
