// Stand-in for the platform's com.zentaria.gui.AbstractActionContributor: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.guigraphics.events.GuiEvent;
import java.util.function.Consumer;

public class AbstractActionContributor implements Consumer<Object> {
	public final Object ADD_TO_FEATURE_SELECTION = null;

	public final Object ANALYSIS = null;

	public final Object LIBRARY = null;

	public final Object MATERIAL_TO_LIBRARY = null;

	public final Object NODE_GROUP_MOVE_TO = null;

	public final Object PROP_TOOLBAR = null;

	public AbstractActionContributor() {
	}

	public void accept(Object arg0) {
	}

	public void handleGuiEvent(GuiEvent event) {
	}
}
