// Stand-in for the platform's com.zentaria.nativeutil.properties.ButtonSideEffect: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ButtonSideEffect {
	public ButtonSideEffect() {
	}
}
