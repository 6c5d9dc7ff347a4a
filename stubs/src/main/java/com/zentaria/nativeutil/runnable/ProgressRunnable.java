// Stand-in for the platform's com.zentaria.nativeutil.runnable.ProgressRunnable: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

import com.zentaria.util.exceptions.FlException;

public class ProgressRunnable implements Runnable {
	public ProgressRunnable() {
	}

	public ProgressRunnable(Object task) {
	}

	public void cancel() throws FlException {
	}

	/** Runs the task's work. */
	public void run() {
		execute();
	}

	protected void execute() {
	}
}
