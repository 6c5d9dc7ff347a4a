// Stand-in for the platform's com.zentaria.post.image.ImagePresetUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.post.image;

import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.results.ImagePresets;

public class ImagePresetUtil {
	public ImagePresetUtil() {
	}

	/** Sets the feature's image settings to those of the preset its size names, when the presets have it. */
	public static void applyPreset(PropFeature pf, ImagePresets defaultPresets, boolean a2) {
		applyPreset(pf.getString("size"), pf, defaultPresets);
	}

	/** Sets the export's size to the preset and its image settings to the preset's, when the presets have it. */
	public static void applyPreset(String preference, ExportFeature export, ImagePresets instance, boolean a3) {
		if (preference != null) {
			export.set("size", preference);
		}
		applyPreset(preference, export, instance);
	}

	private static void applyPreset(String name, PropFeature feature, ImagePresets presets) {
		ImagePresets.Preset preset = name == null ? null : presets.getPreset(name);
		if (preset != null) {
			for (String property : com.zentaria.guigraphics.ImageExportBase.propertyNames) {
				if (preset.getString(property) != null) {
					feature.set(property, preset.getString(property));
				}
			}
		}
	}
}
