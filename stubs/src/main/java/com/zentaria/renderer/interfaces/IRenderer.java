// Stand-in for the platform's com.zentaria.renderer.interfaces.IRenderer: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.interfaces;

public class IRenderer {
	public IRenderer() {
	}

	public boolean isRunning() {
		return false;
	}

	public void updateMarkingColors() {
	}
}
