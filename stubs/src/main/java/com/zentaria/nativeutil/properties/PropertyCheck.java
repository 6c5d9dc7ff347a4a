// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropertyCheck {
	public PropertyCheck() {
	}

	public String[] getAllowedValues() {
		return null;
	}

	public String[] getDescriptions() {
		return null;
	}

	public UnitCheck getUnit() {
		return null;
	}

	public boolean isMultipleEdit() {
		return false;
	}

	public boolean isValid(String string) {
		return false;
	}
}
