// Stand-in for the platform's com.zentaria.widgets.interfaces.ICsDisplay: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.interfaces;

import com.zentaria.widgets.EventQueueTask;

public class ICsDisplay {
	public ICsDisplay() {
	}

	public void asyncExec(EventQueueTask eventQueueTask) {
	}

	public void invokeLater(EventQueueTask eventQueueTask) {
	}

	public void syncExec(EventQueueTask eventQueueTask) {
	}
}
