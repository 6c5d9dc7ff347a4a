// Stand-in for the platform's com.zentaria.nativeutil.properties.BrowseSideEffect: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class BrowseSideEffect {
	public BrowseSideEffect() {
	}

	public PropAnnotationInfo.BrowseInfo getFilter() {
		return null;
	}

	public String getTarget() {
		return null;
	}
}
