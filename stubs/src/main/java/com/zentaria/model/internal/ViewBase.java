// Stand-in for the platform's com.zentaria.model.internal.ViewBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class ViewBase extends com.zentaria.model.dbimodel.ViewBase {
	public ViewBase() {
	}
}
