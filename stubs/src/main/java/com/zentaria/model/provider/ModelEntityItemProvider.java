// Stand-in for the platform's com.zentaria.model.provider.ModelEntityItemProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.provider;

import java.util.List;

public class ModelEntityItemProvider {
	public ModelEntityItemProvider() {
	}

	public List<String> getCommonActions(Object object) {
		return new java.util.ArrayList<>();
	}

	public Object getParent(Object object) {
		return null;
	}
}
