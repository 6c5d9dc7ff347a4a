// Placeholder for the unknown type of com.zentaria.gui.ToggleDesktopAction.undoStack: replace it with the real type.
package com.zentaria.gui;

public class Placeholder_ToggleDesktopAction_undoStack {
	public Placeholder_ToggleDesktopAction_undoStack() {
	}

	public Object peek() {
		return null;
	}

	public void set(int a0, Object captureUpdateState) {
	}
}
