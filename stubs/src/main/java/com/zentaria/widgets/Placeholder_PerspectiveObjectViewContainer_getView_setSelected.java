// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_getView.setSelected(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_getView_setSelected {
	public Placeholder_PerspectiveObjectViewContainer_getView_setSelected() {
	}

	public Placeholder_PerspectiveObjectViewContainer_addView setMovable(boolean a0) {
		return null;
	}
}
