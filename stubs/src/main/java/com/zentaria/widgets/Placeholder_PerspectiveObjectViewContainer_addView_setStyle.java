// Placeholder for the unknown type of com.zentaria.widgets.Placeholder_PerspectiveObjectViewContainer_addView.setStyle(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView_setStyle {
	public Placeholder_PerspectiveObjectViewContainer_addView_setStyle() {
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setClosable setClosable(boolean a0) {
		return null;
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setContentType setContentType(Object a0) {
		return null;
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setStyle_setOptional setOptional(boolean a0) {
		return null;
	}

	public Placeholder_PerspectiveObjectViewContainer_addView setSelected(boolean a0) {
		return null;
	}

	public void setVisible(boolean a0) {
	}
}
