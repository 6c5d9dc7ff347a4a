// Stand-in for the platform's com.zentaria.model.applapi.ISelectionLookupProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Selection;

public class ISelectionLookupProvider {
	public ISelectionLookupProvider() {
	}

	public void cleanupSelectionHash() {
	}

	public Selection getSelectionFromKey(String hashName) {
		return null;
	}
}
