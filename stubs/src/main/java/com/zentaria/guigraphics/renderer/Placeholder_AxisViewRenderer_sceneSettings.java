// Placeholder for the unknown type of com.zentaria.guigraphics.renderer.AxisViewRenderer.sceneSettings: replace it with the real type.
package com.zentaria.guigraphics.renderer;

public class Placeholder_AxisViewRenderer_sceneSettings {
	public Placeholder_AxisViewRenderer_sceneSettings() {
	}

	public void setRenderWireframe(boolean renderWireframe) {
	}

	public void setRotationCenterLocked(boolean rotationCenterLocked) {
	}

	public void setSceneLight(boolean lightOn) {
	}

	public void setShowAxisOrientation(boolean showAxisOrient) {
	}

	public void setShowGrid(boolean showGrid) {
	}

	public void setShowLabels(boolean showDiagramLabels) {
	}

	public void setTransparency(boolean transparency, float a1) {
	}

	public void setWorkPlaneClip(boolean workPlaneClip) {
	}

	public void setXLog(boolean xLog) {
	}

	public void setYLog(boolean yLog) {
	}

	public void setYLogSecondary(boolean yLogSecondary) {
	}
}
