// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageAddUnit: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageAddUnit {
	public double centerX;

	public double centerY;

	public int height;

	public boolean isHorizontalFlip;

	public boolean isVerticalFlip;

	public double[] labelPositionOffsets;

	public String name;

	public int rotation;

	public int width;

	public DiagModelMessageAddUnit() {
	}

	/** The id the model gives the placed unit or path. */
	public int serverId = -1;

	public void setServerId(int id) {
		serverId = id;
	}
}
