// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView_setTitleVisible.setToolbarVisible(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setTitleVisible_setToolbarVisible {
	public Placeholder_PerspectiveObjectViewContainer_addView_setTitleVisible_setToolbarVisible() {
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setTitleVisible_setToolbarVisible_setSelected setSelected(boolean a0) {
		return null;
	}
}
