// Stand-in for the platform's com.zentaria.graphics.coords.ModelPoint: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics.coords;

public class ModelPoint {
	public Object x;

	public Object y;

	public ModelPoint() {
	}

	public ModelPoint(Object modelX, Object modelY) {
	}
}
