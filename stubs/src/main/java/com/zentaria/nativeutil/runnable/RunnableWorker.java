// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunnableWorker: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class RunnableWorker {
	public RunnableWorker() {
	}

	public RunnableWorker(RunnableProgress progress) {
	}

	public void run() {
	}
}
