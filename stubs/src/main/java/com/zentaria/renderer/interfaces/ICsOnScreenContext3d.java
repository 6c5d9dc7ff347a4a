// Stand-in for the platform's com.zentaria.renderer.interfaces.ICsOnScreenContext3d: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.interfaces;

import com.zentaria.guigraphics.renderer.AxisViewRenderer;

public class ICsOnScreenContext3d {
	public ICsOnScreenContext3d() {
	}

	public void addCameraListener(AxisViewRenderer ren) {
	}

	public void addMouseBehaviorWithDefaultHandler(Object editObject, Object localMouseBehaviorDiagramStreamData) {
	}

	public String getTargetAxis() {
		return null;
	}

	public void haltRendering() {
	}

	public void modifyMouseBehavior(Object mouseBehaviorType, Object localMouseBehaviorParameterData) {
	}

	public void render() {
	}

	public void resumeRendering() {
	}

	public void waitUntilRenderingFinished() {
	}
}
