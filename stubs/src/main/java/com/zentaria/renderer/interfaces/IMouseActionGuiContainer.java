// Stand-in for the platform's com.zentaria.renderer.interfaces.IMouseActionGuiContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.interfaces;

public interface IMouseActionGuiContainer {
	/** The container's mouse behaviour has done its work. */
	default void mouseBehaviorCompleted() {
	}

	/** The container's mouse behaviour was stopped before it was done. */
	default void mouseBehaviorAborted() {
	}
}
