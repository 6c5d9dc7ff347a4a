// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageCorrectUnit: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageCorrectUnit {
	public double centerX;

	public double centerY;

	public int serverId;

	public DiagModelMessageCorrectUnit() {
	}
}
