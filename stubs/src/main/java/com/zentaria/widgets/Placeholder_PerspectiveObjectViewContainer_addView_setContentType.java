// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView.setContentType(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setContentType {
	public Placeholder_PerspectiveObjectViewContainer_addView_setContentType() {
	}

	public Placeholder_PerspectiveObjectViewContainer_addView setSelected(boolean a0) {
		return null;
	}

	public void setStyle(String a0) {
	}
}
