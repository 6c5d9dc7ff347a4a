// Stand-in for the platform's com.zentaria.widgets.events.ICsTriggerListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.nativeutil.properties.PropertyBinding;

public interface ICsTriggerListener {
	public static final Object currentValue = null;

	public default void applyValue() {
	}

	public default PropertyBinding getProperty() {
		return null;
	}

	public void triggerActivated(CsTriggerEvent evt);
}
