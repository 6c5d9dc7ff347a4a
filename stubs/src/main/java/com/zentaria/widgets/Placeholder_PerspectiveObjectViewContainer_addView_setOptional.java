// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView.setOptional(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setOptional {
	public Placeholder_PerspectiveObjectViewContainer_addView_setOptional() {
	}

	public void setContentType(Object a0) {
	}

	public void setStyle(String a0) {
	}
}
