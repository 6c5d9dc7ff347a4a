// Stand-in for the platform's com.zentaria.renderer.interfaces.IMouseActionDataHandlerFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.interfaces;

public interface IMouseActionDataHandlerFactory {
	/** The handler of the mouse behaviour's data, or null. */
	IMouseHandler createMouseActionDataHandler(com.zentaria.renderer.server.mouse.MouseActionKey key);
}
