// Stand-in for the platform's com.zentaria.nativeutil.runnable.ProgressTask: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

import com.zentaria.util.exceptions.FlException;

public class ProgressTask extends RunnableTask implements Runnable {
	public ProgressTask() {
	}

	public ProgressTask(Object runnable) {
	}

	public ProgressTask(String a0, int a1, boolean a2) {
	}

	public void addProgress(double maxProgress) {
	}

	public void cancel() throws FlException {
	}

	protected void doRun() {
	}

	public void execute() {
	}

	/** Runs the task's work (execute) on the calling thread. */
	public void run() {
		execute();
	}

	public void finish() {
	}

	public String getId() {
		return null;
	}

	public boolean isCancelable() {
		return false;
	}

	public boolean isCanceled() {
		return false;
	}

	/** The progress line of the status bar. */
	public void setMessage(String string) {
		com.zentaria.gui.DesktopConsole.show("Progress: " + com.zentaria.util.methods.FlLocale.getString(string));
	}

	public static class ProgressToken extends RunnableTask.RunToken {
		public ProgressToken() {
		}

		public ProgressToken(String id) {
		}

		public void addSteps(int a0) {
		}

		public void finish() {
		}

		public boolean isCancelled() {
			return false;
		}

		public void setMessage(String string) {
		}
	}
}
