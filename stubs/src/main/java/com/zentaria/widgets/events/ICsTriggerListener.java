// Stand-in for the platform's com.zentaria.widgets.events.ICsTriggerListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.nativeutil.properties.PropertyBinding;

public interface ICsTriggerListener {
	public default PropertyBinding getProperty() {
		return null;
	}

	public void triggerActivated(CsTriggerEvent evt);
}
