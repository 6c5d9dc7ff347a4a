// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import java.util.List;

public class PropertyCheck implements NameValidator {
	public PropertyCheck() {
	}

	public List<String> describeValid() {
		return new java.util.ArrayList<>();
	}

	public String[] getAllowedValues() {
		return new String[0];
	}

	public String[] getDescriptions() {
		return new String[0];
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
