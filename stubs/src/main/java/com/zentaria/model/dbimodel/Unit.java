// Stand-in for the platform's com.zentaria.model.dbimodel.Unit: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Unit {
	public Unit() {
	}

	public String symbol() {
		return null;
	}
}
