// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageFocusOn: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageFocusOn {
	public int serverId;

	public DiagModelMessageFocusOn() {
	}
}
