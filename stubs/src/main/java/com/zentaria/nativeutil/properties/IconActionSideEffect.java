// Stand-in for the platform's com.zentaria.nativeutil.properties.IconActionSideEffect: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class IconActionSideEffect {
	public IconActionSideEffect() {
	}

	public String getIconPath() {
		return null;
	}

	public boolean hasIconUpdate() {
		return false;
	}
}
