// Stand-in for the platform's com.zentaria.model.search.ISearch: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.search;

import java.util.List;

public class ISearch {
	public ISearch() {
	}

	public List<IMatch> find(Object model) {
		return new java.util.ArrayList<>();
	}

	public Object getArguments() {
		return null;
	}

	public String getValue(String a0) {
		return null;
	}

	public void setValue(String first, String second) {
	}
}
