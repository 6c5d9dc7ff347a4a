// Stand-in for the platform's com.zentaria.nativeutil.properties.ChoiceCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ChoiceCheck extends ChoiceList {
	public ChoiceCheck() {
	}

	public ChoiceCheck(String[] functionNames, String[] functionDescriptions) {
		super(functionNames, functionDescriptions);
	}
}
