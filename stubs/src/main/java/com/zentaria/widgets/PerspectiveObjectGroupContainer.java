// Stand-in for the platform's com.zentaria.widgets.PerspectiveObjectGroupContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

public class PerspectiveObjectGroupContainer {
	public PerspectiveObjectGroupContainer() {
	}

	public PerspectiveObjectGroupContainer addGroupContainer(String a0, Object a1, double[] a2) {
		return null;
	}

	public void addViewContainer(String a0, PerspectiveObjectView[] a1, PerspectiveObjectView editor, double[] a3) {
	}

	public PerspectiveObjectViewContainer addViewContainer(String a0, double[] a1) {
		return null;
	}

	public Placeholder_PerspectiveObjectGroupContainer_getViewContainer getViewContainer(String a0) {
		return null;
	}
}
