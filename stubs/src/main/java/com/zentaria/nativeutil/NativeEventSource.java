// Stand-in for the platform's com.zentaria.nativeutil.NativeEventSource: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil;

import com.zentaria.solver.solution.BatchPlotRenderer;

public class NativeEventSource {
	public NativeEventSource() {
	}

	public void add(BatchPlotRenderer batchPlotRenderer) {
	}

	public void addListener(Object externalProcessEventListener) {
	}

	public void addTableDataListener(Object dataHandler) {
	}

	public void clear() {
	}

	public void removeListener() {
	}

	public void removeTableDataListener(Object dataHandler) {
	}
}
