// Stand-in for the platform's com.zentaria.post.presets.ImageSizeSideEffect: members that the GUI calls, with plain default behaviour.
package com.zentaria.post.presets;

import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.results.ImagePresets;

public class ImageSizeSideEffect {
	public ImageSizeSideEffect() {
	}

	public static void applyPreset(ExportFeature exportFeat, ImagePresets defaultInstance, boolean useFactory) {
	}

	public void setPresets(ImagePresets presets) {
	}
}
