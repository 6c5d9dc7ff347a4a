// Stand-in for the platform's com.zentaria.renderer.interfaces.IMouseActionGuiHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.interfaces;

import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;

public class IMouseActionGuiHandler {
	/** The canvas's mouse mode this handler puts on and off, and whether it is on. */
	private Object behaviorType;

	private boolean installed;

	public IMouseActionGuiHandler() {
	}

	protected IMouseActionGuiHandler(Object behaviorType) {
		this.behaviorType = behaviorType;
	}

	public void installMouseBehavior() {
		installed = true;
		com.zentaria.gui.DesktopConsole.show("Mouse: " + behaviorType + " on");
	}

	public void installMouseBehavior(MouseBehaviorParameterData data) {
		installMouseBehavior();
	}

	public boolean isMouseBehaviorRemoved() {
		return !installed;
	}

	public void modifyMouseBehavior(MouseBehaviorParameterData prefsData) {
	}

	public void removeMouseBehavior() {
		installed = false;
		com.zentaria.gui.DesktopConsole.show("Mouse: " + behaviorType + " off");
	}
}
