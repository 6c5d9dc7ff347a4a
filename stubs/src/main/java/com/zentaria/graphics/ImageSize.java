// Stand-in for the platform's com.zentaria.graphics.ImageSize: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics;

import com.zentaria.util.interfaces.DisplaySettings;

public class ImageSize extends DisplaySettings {
	public ImageSize() {
	}

	/** The picture's width and height in pixels and its resolution (dpi), as made. */
	private int width;

	private int height;

	private int resolution;

	public ImageSize(int a0, int a1, int a2) {
		this.width = a0;
		this.height = a1;
		this.resolution = a2;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getResolution() {
		return resolution;
	}

	public void setShowLogo(boolean booleanPreference) {
	}

	public void setTransparent(boolean a0) {
	}
}
