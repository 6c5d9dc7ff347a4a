// Stand-in for the platform's com.zentaria.guigraphics.views.AxisViewActions: the camera of a graphics view (direction, up, zoom) on a blank canvas.
package com.zentaria.guigraphics.views;

import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;

public class AxisViewActions {
	/** Factor of one zoom in or out step. */
	private static final double ZOOM_STEP = 2.0;

	private MainAxisView view;

	/** Where the camera looks from, relative to the target, and which way is up. */
	private double[] eye = { 1, -1, 1 };

	private double[] up = { 0, 0, 1 };

	/** 1 shows the extents; above 1 is zoomed in. */
	private double zoom = 1.0;

	/** Roll about the line of sight, in degrees clockwise. */
	private int roll;

	private boolean boxZoom;

	public AxisViewActions() {
	}

	public AxisViewActions(com.zentaria.widgets.CsCanvas3d canvas3d) {
	}

	public AxisViewActions(MainAxisView view) {
		this.view = view;
	}

	public static com.zentaria.graphics3d.Position getDefaultCameraPosition() {
		return new com.zentaria.graphics3d.Position(0.0f, 0.0f, 1.0f);
	}

	private void look(double[] eye, double[] up) {
		this.eye = eye;
		this.up = up;
		this.roll = 0;
		show();
	}

	private void show() {
		if (view != null) {
			view.show(describe());
		}
	}

	/** The camera as the canvas shows it. */
	private String describe() {
		java.text.DecimalFormat number = new java.text.DecimalFormat("0.##", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT));
		return String.format(java.util.Locale.ROOT, "camera from (%s, %s, %s), up (%s, %s, %s), roll %d, zoom %.2f", number.format(eye[0] + 0.0), number.format(eye[1] + 0.0),
				number.format(eye[2] + 0.0), number.format(up[0] + 0.0), number.format(up[1] + 0.0), number.format(up[2] + 0.0), roll, zoom);
	}

	/** Takes a view's camera: looks from its position at its target, with its up direction. */
	public void setCamera(double[] position, double[] target, double[] up) {
		look(com.zentaria.util.methods.ActionUtils.subtract(position, target), up.clone());
	}

	public void alignWithWorkPlane() {
		look(new double[] { 0, 0, 1 }, new double[] { 0, 1, 0 });
	}

	public void goToDefaultView() {
		zoom = 1.0;
		look(new double[] { 1, -1, 1 }, new double[] { 0, 0, 1 });
	}

	public void goTo3DView() {
		goToDefaultView();
	}

	public void goToXyView() {
		look(new double[] { 0, 0, 1 }, new double[] { 0, 1, 0 });
	}

	public void goToXzView() {
		look(new double[] { 0, -1, 0 }, new double[] { 0, 0, 1 });
	}

	public void goToYzView() {
		look(new double[] { 1, 0, 0 }, new double[] { 0, 0, 1 });
	}

	public void goToZxView() {
		look(new double[] { 0, 1, 0 }, new double[] { 1, 0, 0 });
	}

	/** Turns the camera 90 degrees about the line of sight; clockwise is positive. */
	private void roll(int degrees) {
		this.roll = Math.floorMod(this.roll + degrees, 360);
		show();
	}

	public void rotateLeft90() {
		roll(-90);
	}

	public void rotateRight90() {
		roll(90);
	}

	public void setXLogScale(boolean logScale) {
		if (view != null) {
			view.show("x log scale " + (logScale ? "on" : "off"));
		}
	}

	public void setYLogScale(boolean logScale) {
		if (view != null) {
			view.show("y log scale " + (logScale ? "on" : "off"));
		}
	}

	/** Box zoom mode: the next box dragged on the canvas is zoomed to. */
	public void zoomBox(com.zentaria.widgets.actions.CsAction action, boolean enable) {
		boxZoom = enable;
		if (view != null) {
			view.show("zoom box " + (enable ? "on" : "off"));
		}
	}

	public void zoomExtents(boolean a0) {
		zoom = 1.0;
		show();
	}

	public void zoomIn() {
		zoom *= ZOOM_STEP;
		show();
	}

	public void zoomOut() {
		zoom /= ZOOM_STEP;
		show();
	}

	/** Zooms to the entities marked with the given markings (the selection). */
	public void zoomToMarked(SceneGraphObjectEnums.MarkingType[] a0) {
		if (view != null) {
			view.show("zoom to " + java.util.Arrays.toString(a0));
		}
	}
}
