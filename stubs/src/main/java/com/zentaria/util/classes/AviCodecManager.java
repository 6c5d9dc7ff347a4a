// Stand-in for the platform's com.zentaria.util.classes.AviCodecManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

public enum AviCodecManager {
	INSTANCE;

	public Object getCodecs() {
		return null;
	}
}
