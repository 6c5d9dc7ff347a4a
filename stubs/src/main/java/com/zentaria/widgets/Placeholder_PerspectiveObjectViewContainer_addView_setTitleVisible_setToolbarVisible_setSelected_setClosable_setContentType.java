// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView_setTitleVisible_setToolbarVisible_setSelected_setClosable.setContentType(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setTitleVisible_setToolbarVisible_setSelected_setClosable_setContentType {
	public Placeholder_PerspectiveObjectViewContainer_addView_setTitleVisible_setToolbarVisible_setSelected_setClosable_setContentType() {
	}

	public void setVisible(boolean a0) {
	}
}
