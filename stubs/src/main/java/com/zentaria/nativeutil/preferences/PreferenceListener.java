// Stand-in for the platform's com.zentaria.nativeutil.preferences.PreferenceListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.preferences;

import com.zentaria.gui.views.FeatureViewInfo;

public interface PreferenceListener {
	public default void addFeatureModeAvailableListener(Object a0) {
	}

	public default void createViews(Object context, RuntimeException exception, boolean a2) {
	}

	public default void disposeViews() {
	}

	public void preferenceChanged(String key, String value);

	public default void removeFeatureModeAvailableListener(FeatureViewInfo a0) {
	}
}
