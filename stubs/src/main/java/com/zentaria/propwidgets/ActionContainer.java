// Stand-in for the platform's com.zentaria.propwidgets.ActionContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.widgets.actions.CsAction;
import java.util.List;

public class ActionContainer {
	public ActionContainer() {
	}

	public List<CsAction> getActions() {
		return new java.util.ArrayList<>();
	}
}
