// Stand-in for the platform's com.zentaria.nativeutil.properties.ChoiceList: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ChoiceList {
	public ChoiceList() {
	}

	public ChoiceList(String[] partNames, String[] partVariants) {
	}
}
