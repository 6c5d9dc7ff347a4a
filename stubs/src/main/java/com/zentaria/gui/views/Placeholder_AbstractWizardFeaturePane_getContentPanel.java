// Placeholder for the unknown type of com.zentaria.gui.views.AbstractWizardFeaturePane.getContentPanel(): replace it with the real type.
package com.zentaria.gui.views;

import com.zentaria.widgets.CsPushButton;

public class Placeholder_AbstractWizardFeaturePane_getContentPanel {
	public Placeholder_AbstractWizardFeaturePane_getContentPanel() {
	}

	public CsPushButton getPushButton(String tag) {
		return null;
	}
}
