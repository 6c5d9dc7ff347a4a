// Stand-in for the platform's com.zentaria.nativeutil.properties.GroupAllowedValuesCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class GroupAllowedValuesCheck extends AllowedValuesCheck {
	public GroupAllowedValuesCheck() {
	}

	public GroupAllowedValuesCheck(String[] allowedValues, String[] descriptions) {
		super(allowedValues, descriptions);
	}

	/** All keys of the group. */
	public String[] getAllPossibleAllowedValues() {
		return getAllowedValues() == null ? new String[0] : getAllowedValues();
	}
}
