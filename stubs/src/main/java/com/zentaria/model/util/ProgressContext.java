// Stand-in for the platform's com.zentaria.model.util.ProgressContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public class ProgressContext {
	public ProgressContext() {
	}

	public void setStoppable(boolean stoppable) {
	}
}
