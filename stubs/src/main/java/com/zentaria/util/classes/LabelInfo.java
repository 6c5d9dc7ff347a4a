// Stand-in for the platform's com.zentaria.util.classes.LabelInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class LabelInfo {
	public LabelInfo() {
	}

	public void setLabelTag(String tag) {
	}
}
