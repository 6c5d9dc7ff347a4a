// Stand-in for the platform's com.zentaria.nativeutil.properties.ds: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class ds extends StringProp {
	public ds() {
	}

	/** A text property: name, label, value. */
	public ds(String a0, String a1, String a2) {
		super(a0, a1, a2);
	}

	public void addSideEffect(br br) {
	}
}
