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
		return true;
	}

	/** The picture the settings ask for: width x height pixels at the resolution. */
	protected static ImageSize imageSize(PropSet settings) {
		return new ImageSize(Integer.parseInt(settings.getString("width")), Integer.parseInt(settings.getString("height")),
				Integer.parseInt(settings.getString("resolution")));
	}

	protected void applyPrintSettings(ImageSize imageSize, PropSet snapshotProperties, MainAxisView axisView, ImagePresets presets) {
	}

	/** Makes the picture the settings ask for and, when accepted, hands it on with the settings (to the printer). */
	public void generate(PropSet propSet, MainAxisView mainAxis, ImagePresets presets) {
		ImageSize imageSize = imageSize(propSet);
		if (accept(imageSize, propSet, mainAxis)) {
			applyPrintSettings(imageSize, propSet, mainAxis, presets);
		}
	}

	/** Sets the property from the preference, when the preference and the property are there. */
	public void loadPreference(Preferences prefManager, String key, String a2, PropSet snapshotProperties) {
		String value = prefManager.getPreference(a2);
		if (value != null && snapshotProperties.getFromAllProperty(key) != null) {
			snapshotProperties.getFromAllProperty(key).set(value);
		}
	}

	public static class InvalidExportTargetException extends FlException {
		public InvalidExportTargetException() {
		}

		public InvalidExportTargetException(String a0) {
		}
	}
}
