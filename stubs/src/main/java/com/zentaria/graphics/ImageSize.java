// Stand-in for the platform's com.zentaria.graphics.ImageSize: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics;

import com.zentaria.util.interfaces.DisplaySettings;

public class ImageSize extends DisplaySettings {
	public ImageSize() {
	}

	public ImageSize(int a0, int a1, int a2) {
	}

	public void setShowLogo(boolean booleanPreference) {
	}

	public void setTransparent(boolean a0) {
	}
}
