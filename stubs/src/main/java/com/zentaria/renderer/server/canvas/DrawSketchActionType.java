// Stand-in for the platform's com.zentaria.renderer.server.canvas.DrawSketchActionType: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.canvas;

public enum DrawSketchActionType {
	DEMSelectFilter, DeselectAll, SelectAll, SelectFilter, SetSketchStatus;

	public void setData(int buildSelectionFilter) {
	}

	public static class SelectFilter {
		public SelectFilter() {
		}

		public static void setData(int buildSelectionFilter) {
		}
	}

	public static class SetSketchStatus {
		public SetSketchStatus() {
		}

		public static void setData(int status) {
		}
	}
}
