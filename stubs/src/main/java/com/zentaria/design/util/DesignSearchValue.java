// Stand-in for the platform's com.zentaria.design.util.DesignSearchValue: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

public class DesignSearchValue {
	public DesignSearchValue() {
	}
}
