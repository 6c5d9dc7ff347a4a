// Stand-in for the platform's com.zentaria.gui.AbstractActionContributor: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.guimph.events.GuiEvent;

public abstract class AbstractActionContributor extends ActionContributor {
	public AbstractActionContributor() {
	}

	public void handleGuiEvent(GuiEvent event) {
	}
}
