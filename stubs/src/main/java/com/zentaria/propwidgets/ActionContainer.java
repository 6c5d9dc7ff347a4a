// Stand-in for the platform's com.zentaria.propwidgets.ActionContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.widgets.actions.CsAction;
import java.util.List;

public class ActionContainer {
	private List<CsAction> actions = new java.util.ArrayList<>();

	public ActionContainer() {
	}

	public ActionContainer(List<CsAction> actions) {
		this.actions = actions;
	}

	public List<CsAction> getActions() {
		return actions;
	}
}
