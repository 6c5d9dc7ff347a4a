// Stand-in for the platform's com.zentaria.nativeutil.runnable.impl.RunToken: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable.impl;

import com.zentaria.nativeutil.runnable.RunnableTask;

public class RunToken extends RunnableTask {
	public RunToken() {
	}

	public RunToken(String a0) {
	}
}
