// Stand-in for the platform's com.zentaria.propwidgets.PropActionButtons: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.DescribedProperty;

public class PropActionButtons {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public PropActionButtons() {
	}

	public PropActionButtons(String name, DescribedProperty prop) {
	}

	public Placeholder_PropActionButtons_getButtonBar getButtonBar() {
		return (Placeholder_PropActionButtons_getButtonBar) parts.computeIfAbsent("getButtonBar", k -> new Placeholder_PropActionButtons_getButtonBar());
	}
}
