// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunnableWorker: a task run at once on the calling thread.
package com.zentaria.nativeutil.runnable;

public class RunnableWorker {
	public RunnableWorker() {
	}

	public RunnableWorker(RunnableProgress progress) {
	}

	public void run() {
		performSave();
	}

	/** The work of the task; subclasses override it. */
	protected void performSave() {
	}
}
