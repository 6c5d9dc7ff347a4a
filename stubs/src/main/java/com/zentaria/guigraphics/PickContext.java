// Stand-in for the platform's com.zentaria.guigraphics.PickContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

public class PickContext implements GraphicsPickContext {
	public PickContext() {
	}
}
