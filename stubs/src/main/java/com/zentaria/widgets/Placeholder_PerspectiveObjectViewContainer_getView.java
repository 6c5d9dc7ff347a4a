// Placeholder for the unknown type of com.zentaria.widgets.PerspectiveObjectViewContainer.getView(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_getView {
	public Placeholder_PerspectiveObjectViewContainer_getView() {
	}

	public Placeholder_PerspectiveObjectViewContainer_getView_setSelected setSelected(boolean a0) {
		return null;
	}
}
