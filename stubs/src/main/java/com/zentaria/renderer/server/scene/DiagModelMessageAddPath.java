// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageAddPath: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageAddPath {
	public int endUnitConnectionId;

	public int endUnitServerId;

	public double[] labelPositionOffsets;

	public String name;

	public int[] routeX;

	public int[] routeY;

	public int startUnitConnectionId;

	public int startUnitServerId;

	public DiagModelMessageAddPath() {
	}

	/** The id the model gives the placed unit or path. */
	public int serverId = -1;

	public void setServerId(int id) {
		serverId = id;
	}
}
