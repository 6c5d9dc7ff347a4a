// Stand-in for the platform's com.zentaria.model.search.SearchProviderManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.search;

public class SearchProviderManager {
	public SearchProviderManager() {
	}

	public static ISearch getSearch(Object modelSearch, String filePath) {
		return null;
	}
}
