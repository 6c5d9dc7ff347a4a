// Stand-in for the platform's com.zentaria.nativeutil.properties.PropEnum: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class PropEnum {
	public PropEnum() {
	}

	public PropEnum(String[] sequenceNames, String[] sequenceTags) {
	}
}
