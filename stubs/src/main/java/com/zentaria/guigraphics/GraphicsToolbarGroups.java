// Stand-in for the platform's com.zentaria.guigraphics.GraphicsToolbarGroups: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import java.util.List;

public class GraphicsToolbarGroups {
	public static final List<String> NAMES = null;

	public GraphicsToolbarGroups() {
	}
}
