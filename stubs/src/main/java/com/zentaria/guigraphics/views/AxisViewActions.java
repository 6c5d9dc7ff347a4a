// Stand-in for the platform's com.zentaria.guigraphics.views.AxisViewActions: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.views;

import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;

public class AxisViewActions {
	public AxisViewActions() {
	}

	public AxisViewActions(com.zentaria.widgets.CsCanvas3d canvas3d) {
	}

	public static com.zentaria.graphics3d.Position getDefaultCameraPosition() {
		return new com.zentaria.graphics3d.Position(0.0f, 0.0f, 1.0f);
	}

	public void alignWithWorkPlane() {
	}

	public void goToDefaultView() {
	}

	public void goTo3DView() {
	}

	public void goToXyView() {
	}

	public void goToXzView() {
	}

	public void goToYzView() {
	}

	public void goToZxView() {
	}

	public void rotateLeft90() {
	}

	public void rotateRight90() {
	}

	public void setXLogScale(boolean logScale) {
	}

	public void setYLogScale(boolean logScale) {
	}

	public void zoomBox(com.zentaria.widgets.actions.CsAction action, boolean enable) {
	}

	public void zoomExtents(boolean a0) {
	}

	public void zoomIn() {
	}

	public void zoomOut() {
	}

	public void zoomToMarked(SceneGraphObjectEnums.MarkingType[] a0) {
	}
}
