// Stand-in for the platform's com.zentaria.widgets.events.ICsTriggerListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.nativeutil.properties.PropertyBinding;

public interface ICsTriggerListener {
	public static final Object currentValue = null;

	public default void applyValue() {
	}

	public default String getAskDownloadPrefKey() {
		return null;
	}

	public default String getCheckUpdatePrefKey() {
		return null;
	}

	public default PropertyBinding getProperty() {
		return null;
	}

	public default void triggerActivated(CsTriggerEvent evt) {
	}
}
