// Placeholder for the unknown type of com.zentaria.widgets.PerspectiveObjectViewContainer.addView(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_PerspectiveObjectViewContainer_addView {
	public Placeholder_PerspectiveObjectViewContainer_addView() {
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setClosable setClosable(boolean a0) {
		return null;
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setContentType setContentType(Object a0) {
		return null;
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setOptional setOptional(boolean a0) {
		return null;
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setSelected setSelected(boolean a0) {
		return null;
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setStyle setStyle(String viewStyle) {
		return null;
	}

	public Placeholder_PerspectiveObjectViewContainer_addView_setTitleVisible setTitleVisible(boolean a0) {
		return null;
	}
}
