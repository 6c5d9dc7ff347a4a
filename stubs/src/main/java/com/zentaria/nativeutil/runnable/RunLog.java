// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunLog: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class RunLog extends RunnableProgress {
	public RunLog() {
	}
}
