// Stand-in for the platform's com.zentaria.widgets.WidgetFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.recorder.WidgetRecorder;

public class WidgetFactory {
	public WidgetFactory() {
	}

	private static WidgetFactory instance;

	public static WidgetFactory getInstance() {
		if (instance == null) {
			instance = new WidgetFactory();
		}
		return instance;
	}

	public WidgetRecorder getRecorder() {
		return null;
	}

	/** The recorder of the widgets the factory makes. */
	private final WidgetRecorder widgetRecorder = new WidgetRecorder();

	public WidgetRecorder getWidgetRecorder() {
		return widgetRecorder;
	}

	public void initialize() {
	}
}
