// Stand-in for the platform's com.zentaria.model.dbimodel.Frame: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Frame extends ModelEntity {
	public Frame() {
	}

	public String[] coord() {
		return new String[0];
	}
}
