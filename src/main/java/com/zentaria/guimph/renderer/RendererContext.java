/*
 * Supplies a renderer with the window, its target axis name and the mouse behavior type.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public interface RendererContext {
	public MouseBehaviorType getMouseBehaviorType();
	public MphDesktopWindow getWindow();
	public String getTargetAxis();
}
