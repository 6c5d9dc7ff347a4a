// Stand-in for the platform's com.zentaria.util.classes.LabelData: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public class LabelData {
	public LabelData() {
	}

	public void setLabel(String a0) {
	}
}
