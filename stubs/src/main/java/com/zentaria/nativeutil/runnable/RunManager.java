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

	/** The Cancel and Stop asked for during the current run (the Progress window's buttons); a new run starts with neither. */
	private volatile boolean cancelRequested;

	private volatile int stopRow = -1;

	/** A cancel asked for while no run is going asks nothing. */
	public void cancelRun() {
		cancelRequested = isRunning();
	}

	/** Whether the current run was asked to cancel: the engine then ends it with a cancel exception. */
	public boolean isCancelRequested() {
		return cancelRequested;
	}

	/** Whether the current run was asked to stop (at a row of the progress table): the engine then ends it after its step. */
	public boolean isStopRequested() {
		return stopRow > -1;
	}

	private static RunManager instance;

	public static RunManager getInstance() {
		if (instance == null) {
			instance = new RunManager();
		}
		return instance;
	}

	/** A run is going while a task of it is open (RunState). */
	public boolean isRunning() {
		return RunState.isRunning();
	}

	/** A new run is prepared: no Cancel or Stop asked for yet. */
	public void prepare() {
		cancelRequested = false;
		stopRow = -1;
	}

	public void removeListener(RunListener handler) {
		listeners.remove(handler);
	}

	public void removeProgressListener(Object progressMonitor) {
	}

	public void reset() {
		prepare();
	}

	public void stop(int row) {
		if (isRunning()) {
			stopRow = row;
		}
	}

	/** Waits until no run is going. */
	public synchronized void waitForRun() {
		while (isRunning()) {
			try {
				wait(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
