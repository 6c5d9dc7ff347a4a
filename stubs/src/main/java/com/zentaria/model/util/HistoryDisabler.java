// Stand-in for the platform's com.zentaria.model.util.HistoryDisabler: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;

public class HistoryDisabler implements AutoCloseable {
	public HistoryDisabler() {
	}

	public HistoryDisabler(Model model) {
	}

	public void close() {
	}
}
