// Stand-in for the platform's com.zentaria.graphics3d.Canvas3dGlobalSettings: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class Canvas3dGlobalSettings {
	public Canvas3dGlobalSettings() {
	}

	public static int getDrillDownPickingHysteresis() {
		return 0;
	}

	public static void setAntiAliasing(boolean a0) {
	}

	public static void setDefaultCameraMouseActions() {
	}

	public static void setFont(Object triad, String fontName, int fontSize) {
	}

	public static void setMultisampleQuality(int a0) {
	}

	public static void setOnScreenResolution(Object dpi) {
	}

	public static void setResizeBehaviour(Object lockSmallest) {
	}

	public static void setUseDisplayLists(boolean a0) {
	}

	public static void setUseShaders(boolean equals) {
	}

	public static class ResizeBehaviour {
		public static Object LockSmallest;

		public ResizeBehaviour() {
		}
	}

	public static class TextItem {
		public static Object Gridbox2d;

		public static Object Gridbox3d;

		public static Object Labels;

		public static Object Legend;

		public static Object MinMax;

		public static Object Title;

		public static Object Triad;

		public TextItem() {
		}
	}
}
