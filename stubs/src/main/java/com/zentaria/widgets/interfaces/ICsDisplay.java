// Stand-in for the platform's com.zentaria.widgets.interfaces.ICsDisplay: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

import com.zentaria.widgets.EventQueueTask;

public class ICsDisplay {
	public ICsDisplay() {
	}

	/** The console desktop has one thread: tasks run at once on the caller's thread. */
	public void asyncExec(EventQueueTask eventQueueTask) {
		eventQueueTask.run();
	}

	public void invokeLater(EventQueueTask eventQueueTask) {
		eventQueueTask.run();
	}

	public void syncExec(EventQueueTask eventQueueTask) {
		eventQueueTask.run();
	}
}
