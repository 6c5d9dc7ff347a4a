// Stand-in for the platform's com.zentaria.post.image.ImagePresetUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.post.image;

import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.results.ImagePresets;

public class ImagePresetUtil {
	public ImagePresetUtil() {
	}

	public static void applyPreset(PropFeature pf, ImagePresets defaultPresets, boolean a2) {
	}

	public static void applyPreset(String preference, ExportFeature export, ImagePresets instance, boolean a3) {
	}
}
