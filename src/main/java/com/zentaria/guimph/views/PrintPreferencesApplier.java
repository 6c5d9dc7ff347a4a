package com.zentaria.guimph.views;

import com.zentaria.guigraphics.views.MainAxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.results.ImagePresets;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;

public class PrintPreferencesApplier extends AbstractImageExport {
	/**
	 * Sets up the print properties from the preset selected in the print preferences,
	 * falling back to the print preferences themselves.
	 *
	 * @param desktop the desktop window.
	 * @param document the export name.
	 * @param axis    current axis view on the desktop window.
	 */
	@Override
	protected void configureExport(MphDesktopWindow desktop, String document, MainAxisView axis) {
		Preferences prefManager = Preferences.getInstance();
		String presetName = prefManager.getPreference("general.custom.print.size");
		// When preset is null, every key falls back to its print preference.
		ImagePresets.Preset preset = ImagePresets.getInstance().getPreset(presetName);

		for (String key : PrintSnapshotView.settingKeys) {
			// An FlException skips only the current key. The remaining keys are still set.
			try {
				String prefString = null;
				if (preset != null) {
					prefString = preset.getString(key);
					// A preset string value wins. Failing that, a preset array value is used, and
					// only then the preference.
					if (prefString == null) {
						String[] presetValue = preset.getArrays().get(key);
						if (presetValue != null) {
							// An array {"1", "2"} is written as "{1, 2}".
							prefString = '{' + FlStringUtil.delimitedString(presetValue, ", ") + '}';
						}
					}
				}
				if (prefString == null) {
					prefString = prefManager.getPreference("general.custom.print." + key);
				}
				propSet.getFromAllProperty(key).set(prefString);
			} catch (FlException ignore) {
			}
		}

		// Set after the loop, so antialiasing is off whatever the preset or preferences hold.
		propSet.getProperty("antialias").set("off");
	}
}
