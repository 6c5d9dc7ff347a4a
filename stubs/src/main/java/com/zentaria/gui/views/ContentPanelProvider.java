// Stand-in for the platform's com.zentaria.gui.views.ContentPanelProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui.views;

import com.zentaria.widgets.CsContainer;

public class ContentPanelProvider extends View {
	public ContentPanelProvider() {
	}

	public CsContainer getContentPanel() {
		return null;
	}
}
