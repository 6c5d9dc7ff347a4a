// Stand-in for the platform's com.zentaria.model.util.IModelUsageHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public class IModelUsageHandler {
	public IModelUsageHandler() {
	}

	public boolean isInUseByAnySession(int modelID) {
		return false;
	}
}
