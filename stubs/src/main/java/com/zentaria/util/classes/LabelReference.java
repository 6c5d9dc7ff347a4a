// Stand-in for the platform's com.zentaria.util.classes.LabelReference: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class LabelReference {
	public LabelReference() {
	}

	public void setLabelTag(String a0) {
	}
}
