// Stand-in for the platform's com.zentaria.core.view.ViewProperties: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view;

public class ViewProperties {
	public static final String SUPPRESSION_DISPLAY = "SUPPRESSION_DISPLAY";

	public static final Object SUPPRESSION_INVERTED = null;

	public ViewProperties() {
	}
}
