// Stand-in for the platform's com.zentaria.nativejni.data.RenderDraw3DJNI: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativejni.data;

public class RenderDraw3DJNI {
	public RenderDraw3DJNI() {
	}

	public int getId() {
		return 0;
	}

	public int getNumberOfSheets() {
		return 0;
	}

	public Placeholder_RenderDraw3DJNI_getType getType() {
		return null;
	}

	public boolean isSheetValid(int i) {
		return false;
	}
}
