// Stand-in for the platform's com.zentaria.nativeutil.properties.StringArrayProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import java.io.Serializable;

public class StringArrayProperty extends Property {
	/** What gives the values allowed (and their descriptions) when asked. */
	private AllowedValuesProvider allowed;

	public StringArrayProperty() {
	}

	/** A value property: name, description, default value, and the values allowed. */
	public StringArrayProperty(String a0, String settingDescription, String[] a2, AllowedValuesProvider optionValues) {
		super(a0, settingDescription, Property.PropertyType.STRING_ARRAY, a2);
		allowed = optionValues;
	}

	/** The values allowed and their descriptions, as the provider gives them now. */
	public PropCheck getCheck() {
		return allowed == null ? null : new PropCheck() {
			public String[] getAllowedValues() {
				return allowed.getAllowedValues();
			}

			public String[] getDescriptions() {
				return allowed.getDescriptions();
			}
		};
	}

	/** A text sets the values it lists, separated by commas. */
	public void set(Serializable value) {
		super.set(value instanceof String ? (((String) value).trim().isEmpty() ? new String[0] : ((String) value).trim().split("\\s*,\\s*")) : value);
	}
}
