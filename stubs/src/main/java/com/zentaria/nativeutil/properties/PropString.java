// Stand-in for the platform's com.zentaria.nativeutil.properties.PropString: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import java.io.Serializable;

public class PropString extends Property {
	public PropString() {
	}

	public PropString(String a0, Serializable a1, String defaultFile) {
	}

	public PropString(String a0, String description, String string, Object embedCheck) {
	}
}
