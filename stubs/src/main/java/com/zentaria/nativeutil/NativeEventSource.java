// Stand-in for the platform's com.zentaria.nativeutil.NativeEventSource: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil;

import com.zentaria.solver.solution.BatchPlotRenderer;

public class NativeEventSource {
	public NativeEventSource() {
	}

	public void add(BatchPlotRenderer batchPlotRenderer) {
	}

	/** The external process listeners. */
	private final java.util.List<NativeEventListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

	public void addListener(Object externalProcessEventListener) {
		listeners.add((NativeEventListener) externalProcessEventListener);
	}

	/** Tells the listeners of an external process event: the batch job's tag, the model's tag and the event type. */
	public void fire(String feature, String what, String eventType) {
		for (NativeEventListener listener : listeners) {
			listener.eventOccurred(feature, what, eventType);
		}
	}

	public void addTableDataListener(Object dataHandler) {
	}

	public void clear() {
	}

	public void removeListener() {
		listeners.clear();
	}

	public void removeTableDataListener(Object dataHandler) {
	}
}
