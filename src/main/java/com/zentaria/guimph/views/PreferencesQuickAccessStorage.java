/*
 * Stores quick access toolbar item ids as a string array preference under one key. Reads use the
 * current preferences, defaults use the default preferences, and policy control is checked per key
 * through SecurityPolicy.
 */
package com.zentaria.guimph.views;

import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.preferences.SecurityPolicy;
import com.zentaria.widgets.menus.IQuickAccessSettingStorage;

public class PreferencesQuickAccessStorage
	implements IQuickAccessSettingStorage
{
	private final String key;

	public PreferencesQuickAccessStorage(String prefKey) {
		this.key = prefKey;
	}

	@Override
	public String[] getItems() {
		return Preferences.getInstance().getStringArrayPreference(this.key);
	}

	@Override
	public void setItems(String[] value) {
		Preferences.getInstance().setPreference(this.key, value);
		// Every write is saved at once, so callers need no separate commit step.
		Preferences.getInstance().savePreferences();
	}

	@Override
	public String[] getDefaultItems() {
		return Preferences.getDefaultPreferences().getStringArrayPreference(this.key);
	}

	@Override
	public boolean isControlledByPolicy() {
		return SecurityPolicy.isControlled(this.key);
	}
}
