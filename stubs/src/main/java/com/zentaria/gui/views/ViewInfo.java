// Stand-in for the platform's com.zentaria.gui.views.ViewInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.guigraphics.views.AxisViewPlaceholder;

public class ViewInfo extends AxisViewPlaceholder {
	public ViewInfo() {
	}
}
