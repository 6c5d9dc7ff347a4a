// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageCorrectPath: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageCorrectPath {
	public int[] routeX;

	public int[] routeY;

	public int serverId;

	public DiagModelMessageCorrectPath() {
	}
}
