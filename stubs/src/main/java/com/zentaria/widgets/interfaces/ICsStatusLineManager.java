// Stand-in for the platform's com.zentaria.widgets.interfaces.ICsStatusLineManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

public class ICsStatusLineManager {
	public ICsStatusLineManager() {
	}

	public Placeholder_ICsStatusLineManager_getProcessIndicator getProcessIndicator() {
		return null;
	}

	public Placeholder_ICsStatusLineManager_getProgressStatus getProgressStatus() {
		return null;
	}

	public void setMemoryInfo(String a0, String a1) {
	}
}
