// Stand-in for the platform's com.zentaria.graphics.coords.ModelPoint: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics.coords;

public class ModelPoint {
	public double x;

	public double y;

	public ModelPoint() {
	}

	public ModelPoint(double modelX, double modelY) {
		this.x = modelX;
		this.y = modelY;
	}
}
