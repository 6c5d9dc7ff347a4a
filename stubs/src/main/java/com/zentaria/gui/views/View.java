// Stand-in for the platform's com.zentaria.gui.views.View: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

public class View extends ViewInfo {
	public View() {
	}
}
