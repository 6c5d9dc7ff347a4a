// Stand-in for the platform's com.zentaria.nativejni.data.RenderDraw2DJNI: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativejni.data;

public class RenderDraw2DJNI {
	public RenderDraw2DJNI() {
	}

	public int getId() {
		return 0;
	}

	public int getNumberOfFaces() {
		return 0;
	}

	public Placeholder_RenderDraw2DJNI_getType getType() {
		return null;
	}

	public boolean isValidFac(int i) {
		return false;
	}
}
