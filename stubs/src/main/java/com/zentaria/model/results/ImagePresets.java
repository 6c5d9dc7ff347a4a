// Stand-in for the platform's com.zentaria.model.results.ImagePresets: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.results;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.nativeutil.properties.PropSet;
import java.util.List;
import java.util.Map;

public class ImagePresets {
	private static ImagePresets shared;

	public ImagePresets() {
	}

	public ImagePresets getCopy() {
		return null;
	}

	public static ImagePresets getDefaultInstance() {
		if (shared == null) {
			shared = new ImagePresets();
		}
		return shared;
	}

	private static ImagePresets instance;

	public static ImagePresets getInstance() {
		if (instance == null) {
			instance = new ImagePresets();
		}
		return instance;
	}

	public ImagePresets.Preset getPreset(String preference) {
		return null;
	}

	public void removePreset(String name, Object a1) {
	}

	public static void setInstance(ImagePresets presets, Model model) {
	}

	public void setPreset(String presetName, PropSet snapshotProperties) {
	}

	public static class Preset {
		public Preset() {
		}

		public Map<String, String[]> getArrays() {
			return new java.util.HashMap<>();
		}

		public String getString(String property) {
			return null;
		}
	}
}
