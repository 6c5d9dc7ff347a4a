// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView_setStyle.setOptional(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setOptional {
	public Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setOptional() {
	}

	public void setVisible(boolean a0) {
	}
}
