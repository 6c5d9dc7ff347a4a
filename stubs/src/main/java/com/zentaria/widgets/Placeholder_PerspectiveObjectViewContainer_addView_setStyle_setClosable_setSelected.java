// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setClosable.setSelected(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setClosable_setSelected {
	public Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setClosable_setSelected() {
	}

	public void setVisible(boolean a0) {
	}
}
