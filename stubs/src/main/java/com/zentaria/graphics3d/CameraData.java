// Stand-in for the platform's com.zentaria.graphics3d.CameraData: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class CameraData {
	public CameraData() {
	}

	public void setToCamera(Camera3d camera3d) {
	}

	public void storeFromCamera(Camera3d camera3d) {
	}
}
