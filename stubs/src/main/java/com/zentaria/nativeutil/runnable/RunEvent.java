// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class RunEvent {
	public RunEvent() {
	}

	private FlRunInfo runInfo;

	public RunEvent(FlRunInfo runInfo) {
		this.runInfo = runInfo;
	}

	public FlRunInfo getRunInfo() {
		return runInfo;
	}
}
