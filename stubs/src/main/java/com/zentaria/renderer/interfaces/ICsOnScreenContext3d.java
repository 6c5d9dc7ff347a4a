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

	/** The target axis of the view the context draws in. */
	private String targetAxis;

	public String getTargetAxis() {
		return targetAxis;
	}

	public void setTargetAxis(String targetAxis) {
		this.targetAxis = targetAxis;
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
