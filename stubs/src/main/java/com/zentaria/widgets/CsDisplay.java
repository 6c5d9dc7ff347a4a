// Stand-in for the platform's com.zentaria.widgets.CsDisplay: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.interfaces.ICsDisplay;

public class CsDisplay {
	private static CsDisplay shared;

	public CsDisplay() {
	}

	public void execute(EventQueueTask eventQueueTask) {
	}

	public static CsDisplay getDefault() {
		if (shared == null) {
			shared = new CsDisplay();
		}
		return shared;
	}

	public static ICsDisplay getDisplay() {
		return null;
	}

	public Object getDpi() {
		return null;
	}

	private static CsDisplay instance;

	public static CsDisplay getInstance() {
		if (instance == null) {
			instance = new CsDisplay();
		}
		return instance;
	}

	public void invokeLater(EventQueueTask eventQueueTask) {
		eventQueueTask.run();
	}

	public void runInEventQueue(EventQueueTask eventQueueTask) {
	}

	public void runLater(EventQueueTask eventQueueTask) {
	}
}
