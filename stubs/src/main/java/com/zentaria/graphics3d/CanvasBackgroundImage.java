// Stand-in for the platform's com.zentaria.graphics3d.CanvasBackgroundImage: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

import com.zentaria.widgets.CsIcon;

public class CanvasBackgroundImage {
	public CanvasBackgroundImage() {
	}

	public void setImage(CsIcon csIcon, int a1) {
	}
}
