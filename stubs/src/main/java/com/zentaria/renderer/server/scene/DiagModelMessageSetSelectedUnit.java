// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageSetSelectedUnit: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageSetSelectedUnit {
	public boolean selected;

	public int serverId;

	public DiagModelMessageSetSelectedUnit() {
	}
}
