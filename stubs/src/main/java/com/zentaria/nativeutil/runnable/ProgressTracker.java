// Stand-in for the platform's com.zentaria.nativeutil.runnable.ProgressTracker: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class ProgressTracker extends RunnableProgress {
	public ProgressTracker() {
	}

	public ProgressTracker(String a0) {
	}

	public ProgressTracker(String a0, double a1, boolean a2) {
	}

	public void advance(double a0) {
	}

	public void finish() {
	}

	public String getProgressHandle() {
		return null;
	}

	public String getTitle() {
		return null;
	}
}
