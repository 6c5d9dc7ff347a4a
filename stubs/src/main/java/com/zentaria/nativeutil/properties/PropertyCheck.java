// Stand-in for the platform's com.zentaria.nativeutil.properties.PropertyCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import java.util.List;

public class PropertyCheck implements NameValidator {
	/** The values allowed, with their descriptions; null for any value. */
	private String[] allowedValues;

	private String[] descriptions;

	public PropertyCheck() {
	}

	public PropertyCheck(String[] allowedValues, String[] descriptions) {
		this.allowedValues = allowedValues;
		this.descriptions = descriptions;
	}

	public List<String> describeValid() {
		return new java.util.ArrayList<>();
	}

	public String[] getAllowedValues() {
		return allowedValues;
	}

	public String[] getDescriptions() {
		return descriptions;
	}

	public UnitCheck getUnit() {
		return null;
	}

	public boolean isMultipleEdit() {
		return false;
	}

	public boolean isValid(String string) {
		return allowedValues == null || java.util.Arrays.asList(allowedValues).contains(string);
	}
}
