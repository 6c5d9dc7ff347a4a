// Stand-in for the platform's com.zentaria.gui.views.viewfeatures.ViewFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views.viewfeatures;

public class ViewFeature {
	public ViewFeature() {
	}
}
