// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class RunEvent {
	public RunEvent() {
	}

	public FlRunInfo getRunInfo() {
		return null;
	}
}
