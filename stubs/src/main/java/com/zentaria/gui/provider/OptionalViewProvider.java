// Stand-in for the platform's com.zentaria.gui.provider.OptionalViewProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.provider;

public interface OptionalViewProvider {
	String[] supportedViews();

	com.zentaria.gui.views.AbstractView createView(String viewName, com.zentaria.gui.DesktopWindow desktop);
}
