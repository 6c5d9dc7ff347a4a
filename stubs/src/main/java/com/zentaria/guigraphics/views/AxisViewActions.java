// Stand-in for the platform's com.zentaria.guigraphics.views.AxisViewActions: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.views;

import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;

public class AxisViewActions {
	public AxisViewActions() {
	}

	public void alignWithWorkPlane() {
	}

	public void goToDefaultView() {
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

	public void zoomExtents(boolean a0) {
	}

	public void zoomIn() {
	}

	public void zoomOut() {
	}

	public void zoomToMarked(SceneGraphObjectEnums.MarkingType[] a0) {
	}
}
