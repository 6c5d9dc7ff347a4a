// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectGroupContainer_getViewContainer_addView.setOptional(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectGroupContainer_getViewContainer_addView_setOptional {
	public Placeholder_PerspectiveObjectGroupContainer_getViewContainer_addView_setOptional() {
	}

	public void setStyle(String a0) {
	}
}
