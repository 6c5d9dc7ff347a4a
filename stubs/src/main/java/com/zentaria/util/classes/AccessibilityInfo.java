// Stand-in for the platform's com.zentaria.util.classes.AccessibilityInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class AccessibilityInfo {
	public AccessibilityInfo() {
	}

	public Object copy() {
		return null;
	}

	public Object d(String a0) {
		return null;
	}

	public void setDescription(String description) {
	}

	public void setLabelTag(String propertyLabelTag) {
	}

	public void setLabelTags(String a0, String a1) {
	}

	public Object setName(String a0) {
		return null;
	}
}
