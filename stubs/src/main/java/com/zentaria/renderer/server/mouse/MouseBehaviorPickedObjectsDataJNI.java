// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsDataJNI: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

public class MouseBehaviorPickedObjectsDataJNI {
	public MouseBehaviorPickedObjectsDataJNI() {
	}

	public static class SelectionActionJNI {
		public static Object ConfirmSelection;

		public static Object EditSelection;

		public static Object NewSelection;

		public SelectionActionJNI() {
		}
	}
}
