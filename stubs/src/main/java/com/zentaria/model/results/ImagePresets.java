// Stand-in for the platform's com.zentaria.model.results.ImagePresets: the image presets by name, each the image settings it was stored with.
package com.zentaria.model.results;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.nativeutil.properties.PropSet;
import java.util.List;
import java.util.Map;

public class ImagePresets {
	private static ImagePresets shared;

	/** The presets by name, in the order stored. */
	private final Map<String, Preset> presets = new java.util.LinkedHashMap<>();

	public ImagePresets() {
	}

	public ImagePresets getCopy() {
		ImagePresets copy = new ImagePresets();
		copy.presets.putAll(presets);
		return copy;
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

	/** The names of the presets stored. */
	public String[] getNames() {
		return presets.keySet().toArray(new String[0]);
	}

	public ImagePresets.Preset getPreset(String preference) {
		return presets.get(preference);
	}

	public void removePreset(String name, Object a1) {
		presets.remove(name);
	}

	public static void setInstance(ImagePresets presets, Model model) {
		instance = presets;
	}

	/** Stores the image settings (the values of the image properties in the set) under the name. */
	public void setPreset(String presetName, PropSet snapshotProperties) {
		Preset preset = new Preset();
		for (String name : com.zentaria.guigraphics.ImageExportBase.propertyNames) {
			if (snapshotProperties.getFromAllProperty(name) != null) {
				preset.values.put(name, snapshotProperties.getFromAllProperty(name).getString());
			}
		}
		presets.put(presetName, preset);
	}

	public static class Preset {
		/** The settings by property name. */
		private final Map<String, String> values = new java.util.LinkedHashMap<>();

		public Preset() {
		}

		public Map<String, String[]> getArrays() {
			return new java.util.HashMap<>();
		}

		public String getString(String property) {
			return values.get(property);
		}
	}
}
