// Stand-in for the platform's com.zentaria.post.presets.ImageSizeCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.post.presets;

import com.zentaria.model.results.ImagePresets;

public class ImageSizeCheck {
	public ImageSizeCheck() {
	}

	public static boolean isDefaultPreset(String string) {
		return false;
	}

	public void setPresets(ImagePresets presets) {
	}
}
