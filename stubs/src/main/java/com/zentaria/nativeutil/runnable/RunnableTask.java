// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunnableTask: a task run at once on the calling thread, with its run token.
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

	/** Runs the task's work. */
	public void run() {
		execute();
	}

	public static class RunToken extends RunLog {
		public RunToken() {
		}

		private String title;

		public RunToken(String description) {
			this.title = description;
		}

		private boolean finished;

		private double progress;

		public void finish() {
			finished = true;
		}

		public double getProgress() {
			return progress;
		}

		public double getRemainingWork() {
			return 1 - progress;
		}

		public String getTitle() {
			return title;
		}

		public boolean isFinished() {
			return finished;
		}

		public void setProgress(double a0) {
			progress = a0;
		}

		public void setProgressStep(double childBudget) {
		}

		public void setStatus(String a0) {
		}
	}
}
