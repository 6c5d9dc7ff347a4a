// Stand-in for the platform's com.zentaria.util.classes.AccessibleInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class AccessibleInfo {
	public AccessibleInfo() {
	}

	public Object labeledBy(Object displayText) {
		return null;
	}

	public Object setLabel(String a0) {
		return null;
	}
}
