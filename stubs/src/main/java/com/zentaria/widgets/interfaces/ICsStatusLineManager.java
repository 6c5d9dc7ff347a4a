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

	/** The memory meter's texts: used and available memory; null until first set. */
	private String[] memoryInfo;

	/** The meter keeps the latest values (set from the meter's timer thread, so the console does not print them as they come). */
	public void setMemoryInfo(String a0, String a1) {
		memoryInfo = new String[] {a0, a1};
	}

	/** The status line's memory meter as shown: "Memory: USED used, AVAILABLE available", or null before its first reading. */
	public String describeMemory() {
		String[] info = memoryInfo;
		return info == null ? null : "Memory: " + info[0] + " used, " + info[1] + " available";
	}
}
