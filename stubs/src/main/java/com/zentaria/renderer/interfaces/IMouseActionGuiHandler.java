// Stand-in for the platform's com.zentaria.renderer.interfaces.IMouseActionGuiHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.interfaces;

import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;

public class IMouseActionGuiHandler {
	public IMouseActionGuiHandler() {
	}

	public void installMouseBehavior() {
	}

	public void installMouseBehavior(MouseBehaviorParameterData data) {
	}

	public boolean isMouseBehaviorRemoved() {
		return false;
	}

	public void modifyMouseBehavior(MouseBehaviorParameterData prefsData) {
	}

	public void removeMouseBehavior() {
	}
}
