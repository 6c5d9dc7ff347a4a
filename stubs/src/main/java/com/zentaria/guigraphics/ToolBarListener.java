// Stand-in for the platform's com.zentaria.guigraphics.ToolBarListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

public class ToolBarListener {
	public ToolBarListener() {
	}
}
