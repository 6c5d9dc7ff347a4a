// Stand-in for the platform's com.zentaria.applapi.util.DeferredPostInfoAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi.util;

import com.zentaria.model.applapi.IPostInfoAction;
import com.zentaria.model.dbimodel.Model;

public class DeferredPostInfoAction extends IPostInfoAction {
	public DeferredPostInfoAction() {
	}

	public void apply(Model model) {
	}
}
