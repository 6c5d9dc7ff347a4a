// Stand-in for the platform's com.zentaria.model.dbimodel.Coordsys: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Coordsys extends ModelEntity {
	public Coordsys() {
	}

	public boolean hasSelection() {
		return false;
	}

	public void set(String a0, boolean a1) {
	}

	public void touch() {
	}
}
