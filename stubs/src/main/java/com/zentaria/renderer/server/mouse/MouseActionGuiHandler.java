// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseActionGuiHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.renderer.interfaces.IMouseActionGuiContainer;
import com.zentaria.renderer.interfaces.IMouseActionGuiHandler;
import com.zentaria.renderer.interfaces.IMouseHandler;

public class MouseActionGuiHandler extends IMouseActionGuiHandler {
	public MouseActionGuiHandler() {
	}

	public MouseActionGuiHandler(MouseActionKey guiActionKey, ToggleDesktopAction a1) {
		super(guiActionKey.getMouseBehaviorType());
	}

	public MouseActionGuiHandler(MouseActionKey mouseActionKey, IMouseActionGuiContainer a1, IMouseHandler iMouseHandler) {
		super(mouseActionKey.getMouseBehaviorType(), a1, iMouseHandler);
	}
}
