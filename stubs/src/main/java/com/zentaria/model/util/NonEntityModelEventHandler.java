// Stand-in for the platform's com.zentaria.model.util.NonEntityModelEventHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;


public class NonEntityModelEventHandler {
	public final Object ADDCHILD = null;

	public final Object ATTRIBUTE = null;

	public final Object CLEAR = null;

	public final Object NAMED = null;

	public final Object REMOVE = null;

	public final Object REMOVECHILD = null;

	public NonEntityModelEventHandler() {
	}

	protected void handleEvent(EventWrapper eventWrapper) {
	}

	public void refreshSelection() {
	}

	public void setGuiSelection() {
	}

	public void updateSelectionList() {
	}
}
