// Stand-in for the platform's com.zentaria.model.dbimodel.Unit: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Unit {
	private String symbol;

	public Unit() {
	}

	public Unit(String symbol) {
		this.symbol = symbol;
	}

	public String symbol() {
		return symbol;
	}
}
