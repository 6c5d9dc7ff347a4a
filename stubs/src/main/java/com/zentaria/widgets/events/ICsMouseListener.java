// Stand-in for the platform's com.zentaria.widgets.events.ICsMouseListener: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.events;

import com.zentaria.widgets.actions.CsAction;

public class ICsMouseListener extends CsAction {
	public ICsMouseListener() {
	}

	public enum EventTypes {
		DOUBLE_CLICKED;
	}
}
