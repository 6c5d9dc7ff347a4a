// Stand-in for the platform's com.zentaria.model.internal.View: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class View extends com.zentaria.model.dbimodel.View {
	public View() {
	}
}
