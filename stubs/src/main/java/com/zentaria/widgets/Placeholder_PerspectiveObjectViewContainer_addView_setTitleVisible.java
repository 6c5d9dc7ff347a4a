// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView.setTitleVisible(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setTitleVisible {
	public Placeholder_PerspectiveObjectViewContainer_addView_setTitleVisible() {
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setTitleVisible_setToolbarVisible setToolbarVisible(boolean a0) {
		return null;
	}
}
