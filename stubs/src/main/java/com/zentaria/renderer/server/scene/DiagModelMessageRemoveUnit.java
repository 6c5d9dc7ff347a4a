// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageRemoveUnit: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageRemoveUnit {
	public int serverId;

	public DiagModelMessageRemoveUnit() {
	}
}
