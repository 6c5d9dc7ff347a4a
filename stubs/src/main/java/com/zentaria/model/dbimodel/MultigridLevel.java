// Stand-in for the platform's com.zentaria.model.dbimodel.MultigridLevel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class MultigridLevel {
	public MultigridLevel() {
	}

	public Placeholder_MultigridLevel_getContainer getContainer() {
		return null;
	}
}
