// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class RunManager {
	public RunManager() {
	}

	public void addListener(RunListener handler) {
	}

	public void addProgressListener(Object progressContext) {
	}

	public void cancelRun() {
	}

	private static RunManager instance;

	public static RunManager getInstance() {
		if (instance == null) {
			instance = new RunManager();
		}
		return instance;
	}

	public boolean isRunning() {
		return false;
	}

	public void prepare() {
	}

	public void removeListener(RunListener handler) {
	}

	public void removeProgressListener(Object progressMonitor) {
	}

	public void reset() {
	}

	public void stop(int row) {
	}

	public void waitForRun() {
	}
}
