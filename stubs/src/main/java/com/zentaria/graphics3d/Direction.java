// Stand-in for the platform's com.zentaria.graphics3d.Direction: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class Direction {
	public Direction() {
	}

	public Direction(float a0, float a1, float a2) {
	}
}
