// Stand-in for the platform's com.zentaria.graphics.coords.PixelPoint: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics.coords;

public class PixelPoint {
	public int x;

	public int y;

	public PixelPoint() {
	}
}
