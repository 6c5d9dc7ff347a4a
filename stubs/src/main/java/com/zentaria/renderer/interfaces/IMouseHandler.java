// Stand-in for the platform's com.zentaria.renderer.interfaces.IMouseHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.interfaces;

public interface IMouseHandler {
	/** The renderer hands the handler the mouse data of its behaviour (what a pick hit, ...). */
	default void handleMouseActionData(com.zentaria.renderer.server.mouse.MouseBehaviorData data) {
	}
}
