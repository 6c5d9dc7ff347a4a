// Stand-in for the platform's com.zentaria.gui.views.ContentView: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

public class ContentView {
	public ContentView() {
	}

	public ContentView(String id) {
	}
}
