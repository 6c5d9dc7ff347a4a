// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunnableProgress: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class RunnableProgress extends ProgressMonitor {
	public RunnableProgress() {
	}

	public RunnableProgress(String openingMessage) {
	}

	public void done() {
	}

	public String getTitle() {
		return null;
	}

	public boolean isCancelled() {
		return false;
	}

	public void onProgress(double fraction) {
	}
}
