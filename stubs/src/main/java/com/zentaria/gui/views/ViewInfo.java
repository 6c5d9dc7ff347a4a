// Stand-in for the platform's com.zentaria.gui.views.ViewInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

public class ViewInfo {
	public ViewInfo() {
	}
}
