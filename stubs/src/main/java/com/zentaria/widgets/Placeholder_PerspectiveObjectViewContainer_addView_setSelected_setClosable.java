// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView_setSelected.setClosable(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setSelected_setClosable {
	public Placeholder_PerspectiveObjectViewContainer_addView_setSelected_setClosable() {
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setSelected_setClosable_setStyle setStyle(String viewStyle) {
		return null;
	}
}
