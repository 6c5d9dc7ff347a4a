// Stand-in for the platform's com.zentaria.guigraphics.events.IGuiEventListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.events;

import java.util.List;
import java.util.function.Consumer;

public interface IGuiEventListener extends Consumer<Object> {
	public static <R> List<R> getCanvasTypes() {
		return null;
	}

	public default <R> R getMphDesktop() {
		return null;
	}

	public default void handleGuiEvent(GuiEvent event) {
	}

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
