// Stand-in for the platform's com.zentaria.guigraphics.events.IGuiEventListener: members that the GUI calls, with plain default behaviour.
// Stands for the module's own com.zentaria.guimph.events.IGuiEventListener (see the core helper's report): import that one instead; delete this file once nothing imports it.
package com.zentaria.guigraphics.events;

import java.util.List;
import java.util.function.Consumer;

public interface IGuiEventListener {
	public static <R> List<R> getCanvasTypes() {
		return null;
	}

	public default <R> R getMphDesktop() {
		return null;
	}

	public void handleGuiEvent(GuiEvent event);

	public default boolean isSelected() {
		return false;
	}

	public default boolean isTriggeredInBlockedMode() {
		return false;
	}

	public default void setEnabled(boolean a0) {
	}

	public static void setLogZoomActionsVisible(Object actionManager, boolean a1) {
	}

	public default void setSelected(boolean a0) {
	}
}
