// Stand-in for the platform's com.zentaria.guigraphics.ImageExportBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.graphics.ImageSize;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.model.results.ImagePresets;
import com.zentaria.nativeutil.properties.PropSet;

public class ImageExportBase extends SnapshotGenerator {
	public String fileName;

	public boolean hideAfterExport;

	public static String[] propertyNames;

	public boolean rwtMode;

	public ImageExportBase() {
	}

	protected boolean accept(ImageSize imageSize, PropSet settings, MainAxisView axisView) {
		return false;
	}

	public void export(Object exportData, MainAxisView view, ImagePresets instance) {
	}

	public void updatePresets(PropSet properties, ImagePresets presets) {
	}
}
