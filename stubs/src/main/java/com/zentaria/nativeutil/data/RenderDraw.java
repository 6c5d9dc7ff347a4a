// Stand-in for the platform's com.zentaria.nativeutil.data.RenderDraw: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class RenderDraw {
	public RenderDraw() {
	}
}
