// Stand-in for the platform's com.zentaria.model.dbimodel.Coordsys: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Coordsys extends SelectionEntity {
	public Coordsys() {
	}

	public Coordsys create(String tag, String type) {
		return null;
	}

	public boolean hasSelection() {
		return false;
	}

	public void set(String a0, boolean a1) {
	}

	public void touch() {
	}
}
