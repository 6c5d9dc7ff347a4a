// Stand-in for the platform's com.zentaria.post.presets.ImageSizeSideEffect: choosing an image export's size preset sets the export's image settings to the preset's.
package com.zentaria.post.presets;

import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.results.ImagePresets;

public class ImageSizeSideEffect implements com.zentaria.nativeutil.properties.PropSideEffect {
	/** The export whose size it is, and the presets chosen from (the shared ones unless set). */
	private ExportFeature feature;

	private ImagePresets presets;

	public ImageSizeSideEffect() {
	}

	public ImageSizeSideEffect(ExportFeature feature) {
		this.feature = feature;
	}

	public static void applyPreset(ExportFeature exportFeat, ImagePresets defaultInstance, boolean useFactory) {
		com.zentaria.post.image.ImagePresetUtil.applyPreset(exportFeat, defaultInstance, useFactory);
	}

	public void setPresets(ImagePresets presets) {
		this.presets = presets;
	}

	/** The size was set: the export takes the preset's settings. */
	@Override
	public void activate(com.zentaria.nativeutil.properties.Property prop) {
		applyPreset(feature, presets == null ? ImagePresets.getInstance() : presets, false);
	}
}
