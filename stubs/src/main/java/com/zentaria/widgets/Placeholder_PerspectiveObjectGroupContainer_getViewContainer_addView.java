// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectGroupContainer_getViewContainer.addView(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectGroupContainer_getViewContainer_addView {
	public Placeholder_PerspectiveObjectGroupContainer_getViewContainer_addView() {
	}

	public Placeholder_PerspectiveObjectGroupContainer_getViewContainer_addView_setOptional setOptional(boolean a0) {
		return null;
	}
}
