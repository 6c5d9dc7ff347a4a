// Stand-in for the platform's com.zentaria.nativeutil.runnable.SilentProgress: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class SilentProgress extends RunnableProgress {
	public SilentProgress() {
	}
}
