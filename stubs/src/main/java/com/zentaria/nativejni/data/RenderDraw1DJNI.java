// Stand-in for the platform's com.zentaria.nativejni.data.RenderDraw1DJNI: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativejni.data;

public class RenderDraw1DJNI {
	public RenderDraw1DJNI() {
	}

	public int getId() {
		return 0;
	}

	public Placeholder_RenderDraw1DJNI_getType getType() {
		return null;
	}
}
