// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageRemovePath: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageRemovePath {
	public int serverId;

	public DiagModelMessageRemovePath() {
	}
}
