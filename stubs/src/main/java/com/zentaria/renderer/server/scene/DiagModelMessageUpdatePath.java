// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageUpdatePath: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageUpdatePath {
	public int endUnitConnectionId;

	public int endUnitServerId;

	public double[] labelPositionOffsets;

	public int[] routeX;

	public int[] routeY;

	public int serverId;

	public int startUnitConnectionId;

	public int startUnitServerId;

	public DiagModelMessageUpdatePath() {
	}
}
