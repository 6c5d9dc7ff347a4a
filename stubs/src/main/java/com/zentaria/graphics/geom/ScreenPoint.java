// Stand-in for the platform's com.zentaria.graphics.geom.ScreenPoint: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics.geom;

public class ScreenPoint {
	public int x;

	public int y;

	public ScreenPoint() {
	}
}
