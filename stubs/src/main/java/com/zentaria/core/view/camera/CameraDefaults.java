// Stand-in for the platform's com.zentaria.core.view.camera.CameraDefaults: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view.camera;

public class CameraDefaults {
	/** Where a new camera looks from: the canvas stand-in's default view direction. */
	public static final double[] POSITION = { 1, -1, 1 };

	public CameraDefaults() {
	}
}
