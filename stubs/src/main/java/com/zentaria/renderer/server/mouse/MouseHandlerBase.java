// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseHandlerBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

import com.zentaria.renderer.interfaces.IMouseHandler;

public class MouseHandlerBase implements IMouseHandler {
	public final Object ENTITY = null;

	private MouseBehaviorType mouseBehaviorType;

	public MouseHandlerBase() {
	}

	public MouseBehaviorType getMouseBehaviorType() {
		return mouseBehaviorType;
	}

	public String getTargetAxis() {
		return null;
	}

	public void handleMouseActionData(MouseBehaviorData mouseData) {
	}

	public void setMouseBehaviorType(MouseBehaviorType mouseBehaviorType) {
		this.mouseBehaviorType = mouseBehaviorType;
	}
}
