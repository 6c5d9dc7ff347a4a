// Stand-in for the platform's com.zentaria.nativeutil.properties.ChoiceListProp: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ChoiceListProp extends Property {
	public ChoiceListProp() {
	}

	public ChoiceListProp(String a0, Object a1, String[] a2, ChoiceList model) {
	}
}
