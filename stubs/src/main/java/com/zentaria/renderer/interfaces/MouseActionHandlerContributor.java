// Stand-in for the platform's com.zentaria.renderer.interfaces.MouseActionHandlerContributor: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.interfaces;

import com.zentaria.renderer.server.mouse.MouseActionKey;

public interface MouseActionHandlerContributor {
	public default IMouseHandler createMouseHandler(MouseActionKey key) {
		return null;
	}
}
