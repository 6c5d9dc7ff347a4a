// Stand-in for the platform's com.zentaria.propwidgets.PropImage: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

public class PropImage {
	public PropImage() {
	}

	public PropImage(String propName) {
	}

	public PropImage(String name, boolean a1, boolean a2) {
	}
}
