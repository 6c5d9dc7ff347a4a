// Stand-in for the platform's com.zentaria.design.util.SearchValue: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

public class SearchValue extends Pair {
	public SearchValue() {
	}

	public SearchValue(String a0, String searchText) {
		this.first = a0;
		this.second = searchText;
	}
}
