// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseActionKey: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

public class MouseActionKey {
	public MouseActionKey() {
	}

	private MouseBehaviorType type;

	public MouseActionKey(MouseBehaviorType type) {
		this.type = type;
	}

	public MouseBehaviorType getMouseBehaviorType() {
		return type;
	}
}
