// Stand-in for the platform's com.zentaria.guigraphics.GraphicsSettings: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

public class GraphicsSettings {
	public GraphicsSettings() {
	}
}
