// Stand-in for the platform's com.zentaria.nativeutil.runnable.RunManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.runnable;

public class RunManager {
	public RunManager() {
	}

	/** The listeners told of the runs' events. */
	private final java.util.List<RunListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

	public void addListener(RunListener handler) {
		if (!listeners.contains(handler)) {
			listeners.add(handler);
		}
	}

	/** Tells the listeners of a run's event. */
	void fire(FlRunInfo info) {
		for (RunListener listener : listeners) {
			listener.handleEvent(new RunEvent(info));
		}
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
		listeners.remove(handler);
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
