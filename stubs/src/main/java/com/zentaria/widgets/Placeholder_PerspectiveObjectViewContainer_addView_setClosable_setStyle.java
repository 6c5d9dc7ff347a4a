// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView_setClosable.setStyle(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setClosable_setStyle {
	public Placeholder_PerspectiveObjectViewContainer_addView_setClosable_setStyle() {
	}

	public void setVisible(boolean a0) {
	}
}
