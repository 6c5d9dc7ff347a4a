// Stand-in for the platform's com.zentaria.post.presets.ImageSizeCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.post.presets;

import com.zentaria.model.results.ImagePresets;

public class ImageSizeCheck extends com.zentaria.nativeutil.properties.PropCheck {
	public ImageSizeCheck() {
	}

	/** The presets the size is one of: the shared ones unless set. */
	private ImagePresets presets;

	/** The built-in size: the canvas's current size. */
	public static boolean isDefaultPreset(String string) {
		return "current".equals(string);
	}

	public void setPresets(ImagePresets presets) {
		this.presets = presets;
	}

	/** The sizes allowed: the built-in one and the presets' names. */
	@Override
	public String[] getAllowedValues() {
		java.util.Set<String> names = new java.util.LinkedHashSet<>(java.util.List.of("current"));
		names.addAll(java.util.List.of((presets == null ? ImagePresets.getInstance() : presets).getNames()));
		return names.toArray(new String[0]);
	}

	@Override
	public String[] getDescriptions() {
		return getAllowedValues();
	}
}
