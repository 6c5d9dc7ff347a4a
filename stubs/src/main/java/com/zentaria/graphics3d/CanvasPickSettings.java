// Stand-in for the platform's com.zentaria.graphics3d.CanvasPickSettings: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class CanvasPickSettings {
	public CanvasPickSettings() {
	}

	public void setPickMask(int a0) {
	}

	public void setPickTarget(Object pickObject) {
	}

	public static class PickTarget {
		public static Object PickBoundary;

		public static Object PickEdge;

		public static Object PickObject;

		public static Object PickOverlay;

		public static Object PickPoint;

		public static Object PickSubdomain;

		public PickTarget() {
		}
	}
}
