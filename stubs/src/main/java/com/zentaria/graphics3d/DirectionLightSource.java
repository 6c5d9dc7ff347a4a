// Stand-in for the platform's com.zentaria.graphics3d.DirectionLightSource: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class DirectionLightSource {
	public DirectionLightSource() {
	}

	public void setActive(boolean a0) {
	}

	public void setFromDirection(boolean a0, Direction direction) {
	}

	public void setIntensity(float a0) {
	}

	public void setSpecularIntensity(float a0) {
	}
}
