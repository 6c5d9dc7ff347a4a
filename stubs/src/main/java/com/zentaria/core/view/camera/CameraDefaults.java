// Stand-in for the platform's com.zentaria.core.view.camera.CameraDefaults: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view.camera;

public class CameraDefaults {
	public static final double[] POSITION = null;

	public CameraDefaults() {
	}
}
