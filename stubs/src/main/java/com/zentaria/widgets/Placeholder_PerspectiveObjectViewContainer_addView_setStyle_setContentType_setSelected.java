// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setContentType.setSelected(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setContentType_setSelected {
	public Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setContentType_setSelected() {
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setContentType_setSelected_setClosable setClosable(boolean a0) {
		return null;
	}
}
