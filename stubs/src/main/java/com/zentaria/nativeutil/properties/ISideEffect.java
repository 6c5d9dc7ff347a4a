// Stand-in for the platform's com.zentaria.nativeutil.properties.ISideEffect: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ISideEffect implements ActionSideEffect {
	public ISideEffect() {
	}

	public void accept(Object arg0) {
	}
}
