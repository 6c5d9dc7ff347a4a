// Stand-in for the type of com.zentaria.gui.views.DialogViewInfo.contentPanel: the dialog's content, once made.
package com.zentaria.gui.views;

public class Placeholder_DialogViewInfo_contentPanel {
	private java.util.function.Predicate<String> widgets = handle -> false;

	public Placeholder_DialogViewInfo_contentPanel() {
	}

	public Placeholder_DialogViewInfo_contentPanel(java.util.function.Predicate<String> widgets) {
		this.widgets = widgets;
	}

	/** Whether the content (or the dialog's buttons) has a widget with that tag. */
	public boolean hasWidget(String handle) {
		return widgets.test(handle);
	}
}
