// Stand-in for the platform's com.zentaria.graphics3d.Position: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class Position {
	public Position() {
	}

	public Position(float a0, float a1, float a2) {
	}
}
