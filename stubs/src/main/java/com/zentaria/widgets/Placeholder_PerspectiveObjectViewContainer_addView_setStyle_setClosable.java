// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView_setStyle.setClosable(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setClosable {
	public Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setClosable() {
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setClosable_setSelected setSelected(boolean a0) {
		return null;
	}

	public void setVisible(boolean a0) {
	}
}
