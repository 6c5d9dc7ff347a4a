// Stand-in for the platform's com.zentaria.nativeutil.runnable.ProgressMonitor: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class ProgressMonitor {
	public ProgressMonitor() {
	}

	public ProgressMonitor(String detail) {
	}

	public ProgressMonitor(String a0, int nRemaining, boolean a2) {
	}

	public void advance(double a0) {
	}

	public void done() {
	}

	public void finish() {
	}

	public String getProgressInfo() {
		return null;
	}

	public String getTaskName() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public boolean isCanceled() {
		return false;
	}

	public boolean isCancelled() {
		return false;
	}

	public void setProgress(double p) {
	}
}
