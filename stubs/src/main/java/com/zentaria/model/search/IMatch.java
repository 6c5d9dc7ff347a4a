// Stand-in for the platform's com.zentaria.model.search.IMatch: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.search;

public class IMatch {
	public IMatch() {
	}

	public String getValue(String a0) {
		return null;
	}
}
