// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunnableTask: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

import java.io.IOException;

public class RunnableTask extends ProgressMonitor implements Runnable {
	public RunnableTask() {
	}

	public RunnableTask(RunnableTask.RunToken loadToken) {
	}

	protected void execute() {
	}

	public void finish() {
	}

	public <R> R getMphWindow() {
		return null;
	}

	public String getProgressHandle() {
		return null;
	}

	public void run() {
	}

	public static class RunToken extends RunLog {
		public RunToken() {
		}

		private String title;

		public RunToken(String description) {
			this.title = description;
		}

		public void finish() {
		}

		public double getProgress() {
			return 0;
		}

		public double getRemainingWork() {
			return 0;
		}

		public String getTitle() {
			return title;
		}

		public boolean isFinished() {
			return false;
		}

		public void setProgress(double a0) {
		}

		public void setProgressStep(double childBudget) {
		}

		public void setStatus(String a0) {
		}
	}
}
