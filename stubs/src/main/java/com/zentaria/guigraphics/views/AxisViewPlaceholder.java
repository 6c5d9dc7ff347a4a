// Stand-in for the platform's com.zentaria.guigraphics.views.AxisViewPlaceholder: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.views;

public interface AxisViewPlaceholder {
	Object getDesktop();
}
