// Stand-in for the platform's com.zentaria.guigraphics.renderer.RendererSceneHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.renderer;

public class RendererSceneHandler {
	public RendererSceneHandler() {
	}
}
