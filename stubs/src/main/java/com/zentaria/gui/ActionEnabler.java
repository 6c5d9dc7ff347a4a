// Stand-in for the platform's com.zentaria.gui.ActionEnabler: a state updater that holds the action it enables/disables.
package com.zentaria.gui;

public class ActionEnabler<T> {
	public T action;

	public T menuAction;

	public ActionEnabler() {
	}

	public ActionEnabler(T menuAction) {
		this.action = menuAction;
		this.menuAction = menuAction;
	}

	/** Called when the action is bound to its window: the updater registers its listeners there. */
	public void attachGuiListener(DesktopWindow d) {
	}
}
