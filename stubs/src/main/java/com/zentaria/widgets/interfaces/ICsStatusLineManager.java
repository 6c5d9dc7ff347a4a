// Stand-in for the platform's com.zentaria.widgets.interfaces.ICsStatusLineManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

public class ICsStatusLineManager {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public ICsStatusLineManager() {
	}

	public Placeholder_ICsStatusLineManager_getProcessIndicator getProcessIndicator() {
		return (Placeholder_ICsStatusLineManager_getProcessIndicator) parts.computeIfAbsent("getProcessIndicator", k -> new Placeholder_ICsStatusLineManager_getProcessIndicator());
	}

	public Placeholder_ICsStatusLineManager_getProgressStatus getProgressStatus() {
		return (Placeholder_ICsStatusLineManager_getProgressStatus) parts.computeIfAbsent("getProgressStatus", k -> new Placeholder_ICsStatusLineManager_getProgressStatus());
	}

	public void setMemoryInfo(String a0, String a1) {
	}
}
