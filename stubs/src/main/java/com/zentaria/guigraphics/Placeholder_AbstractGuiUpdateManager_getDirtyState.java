// Placeholder for the unknown type of com.zentaria.guigraphics.AbstractGuiUpdateManager.getDirtyState(): replace it with the real type.
package com.zentaria.guigraphics;

public class Placeholder_AbstractGuiUpdateManager_getDirtyState {
	public Placeholder_AbstractGuiUpdateManager_getDirtyState() {
	}

	public void mute() {
	}

	public void unmute() {
	}
}
