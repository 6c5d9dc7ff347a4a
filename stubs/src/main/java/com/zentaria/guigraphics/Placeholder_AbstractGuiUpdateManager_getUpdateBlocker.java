// Placeholder for the unknown type of com.zentaria.guigraphics.AbstractGuiUpdateManager.getUpdateBlocker(): replace it with the real type.
package com.zentaria.guigraphics;

public class Placeholder_AbstractGuiUpdateManager_getUpdateBlocker {
	public Placeholder_AbstractGuiUpdateManager_getUpdateBlocker() {
	}

	public void block() {
	}

	public void release() {
	}

	public void unblock() {
	}
}
