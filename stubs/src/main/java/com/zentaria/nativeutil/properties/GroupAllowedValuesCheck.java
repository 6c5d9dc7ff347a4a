// Stand-in for the platform's com.zentaria.nativeutil.properties.GroupAllowedValuesCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class GroupAllowedValuesCheck extends AllowedValuesCheck {
	public GroupAllowedValuesCheck() {
	}

	public String[] getAllPossibleAllowedValues() {
		return new String[0];
	}
}
