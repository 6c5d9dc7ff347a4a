// Stand-in for the platform's com.zentaria.graphics3d.Camera3d: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class Camera3d {
	public Camera3d() {
	}

	public void setPosition(Object defaultCameraPosition, Position position, Direction direction) {
	}

	public void setProjectionType(int a0) {
	}
}
