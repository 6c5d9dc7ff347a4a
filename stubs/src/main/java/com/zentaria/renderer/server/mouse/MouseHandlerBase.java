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

	/** The axis (graphics view) the renderer hands the handler's mouse data from. */
	private String targetAxis;

	public String getTargetAxis() {
		return targetAxis;
	}

	public void setTargetAxis(String targetAxis) {
		this.targetAxis = targetAxis;
	}

	public void handleMouseActionData(MouseBehaviorData mouseData) {
	}

	public void setMouseBehaviorType(MouseBehaviorType mouseBehaviorType) {
		this.mouseBehaviorType = mouseBehaviorType;
	}
}
