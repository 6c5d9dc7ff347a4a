// Stand-in for the platform's com.zentaria.util.interfaces.IStringProperties: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

public class IStringProperties implements PropertyHolder {
	public IStringProperties() {
	}

	public String getString(String a0) {
		return null;
	}
}
