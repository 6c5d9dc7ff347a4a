// Stand-in for the platform's com.zentaria.nativeutil.runnable.MonitoredRunnable: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class MonitoredRunnable implements Runnable {
	public MonitoredRunnable() {
	}

	public MonitoredRunnable(ProgressMonitor handler) {
	}

	public void execute() {
	}

	protected String getCancelText() {
		return null;
	}

	public boolean isCancellable() {
		return false;
	}

	/** Runs the task (execute) on the calling thread. */
	public void run() {
		execute();
	}
}
