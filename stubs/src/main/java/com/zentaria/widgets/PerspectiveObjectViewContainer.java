// Stand-in for the platform's com.zentaria.widgets.PerspectiveObjectViewContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class PerspectiveObjectViewContainer {
	public PerspectiveObjectViewContainer() {
	}

	public Placeholder_PerspectiveObjectViewContainer_addView addView(String a0) {
		return null;
	}

	public Placeholder_PerspectiveObjectViewContainer_getView getView(String a0) {
		return null;
	}

	public void setPreferredSize(int a0, Object a1) {
	}
}
