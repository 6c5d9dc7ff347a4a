// Stand-in for the platform's com.zentaria.guigraphics.SnapshotGenerator: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.graphics.ImageSize;
import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.model.results.ImagePresets;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.util.exceptions.FlException;

public class SnapshotGenerator {
	public SnapshotGenerator() {
	}

	protected boolean accept(ImageSize imageSize, PropSet settings, MainAxisView axisView) {
		return false;
	}

	protected void applyPrintSettings(ImageSize imageSize, PropSet snapshotProperties, MainAxisView axisView, ImagePresets presets) {
	}

	public void generate(PropSet propSet, MainAxisView mainAxis, ImagePresets presets) {
	}

	public void loadPreference(Preferences prefManager, String key, String a2, PropSet snapshotProperties) {
	}

	public static class InvalidExportTargetException extends FlException {
		public InvalidExportTargetException() {
		}

		public InvalidExportTargetException(String a0) {
		}
	}
}
