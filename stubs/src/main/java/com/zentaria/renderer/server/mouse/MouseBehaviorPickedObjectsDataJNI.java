// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsDataJNI: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

public class MouseBehaviorPickedObjectsDataJNI {
	public MouseBehaviorPickedObjectsDataJNI() {
	}

	/** What a pick does: a new selection, an edit of it, or a confirmation. */
	public enum SelectionActionJNI {
		ConfirmSelection, EditSelection, NewSelection;
	}
}
