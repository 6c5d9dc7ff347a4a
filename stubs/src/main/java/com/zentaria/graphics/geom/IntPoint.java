// Stand-in for the platform's com.zentaria.graphics.geom.IntPoint: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics.geom;

import com.zentaria.graphics.Geometry2D;

public class IntPoint extends Geometry2D.Point {
	public IntPoint() {
	}

	public IntPoint(int a0, int a1) {
	}
}
