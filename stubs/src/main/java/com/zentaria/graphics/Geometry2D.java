// Stand-in for the platform's com.zentaria.graphics.Geometry2D: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics;

public class Geometry2D {
	public Geometry2D() {
	}

	public static class Point {
		public double x;

		public double y;

		public Point() {
		}

		public Point(int posx, int posy) {
		}
	}
}
