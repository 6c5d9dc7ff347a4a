// Stand-in for the platform's com.zentaria.model.search.SearchType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.search;

public class SearchType {
	public static Object ModelSearch;

	public SearchType() {
	}
}
