// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageUpdateUnit: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageUpdateUnit {
	public double centerX;

	public double centerY;

	public int height;

	public boolean isHorizontalFlip;

	public boolean isVerticalFlip;

	public double[] labelPositionOffsets;

	public int rotation;

	public int serverId;

	public int width;

	public DiagModelMessageUpdateUnit() {
	}
}
