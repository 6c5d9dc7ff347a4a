// Stand-in for the platform's com.zentaria.model.dbimodel.Cpl: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Cpl extends ModelEntity {
	public Cpl() {
	}

	public boolean hasSelection() {
		return false;
	}

	public String tag() {
		return null;
	}
}
