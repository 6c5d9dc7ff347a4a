// Placeholder for the unknown type of com.zentaria.widgets.PerspectiveObjectGroupContainer.getViewContainer(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectGroupContainer_getViewContainer {
	public Placeholder_PerspectiveObjectGroupContainer_getViewContainer() {
	}

	public Placeholder_PerspectiveObjectGroupContainer_getViewContainer_addView addView(String a0) {
		return null;
	}
}
