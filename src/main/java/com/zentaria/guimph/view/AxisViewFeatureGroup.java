package com.zentaria.guimph.view;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.widgets.CsWidget;

/**
 * Feature group for the axis view settings. Redraws the axis view canvas when its properties change.
 */
public class AxisViewFeatureGroup extends LocalViewFeatureGroup {
	
	/**
	 * Constructor
	 * @param tag Group tag
	 * @param title Plain text name 
	 * @param group The widget manager of the feature group
	 * @param individualPage This can be placed into a separate parent section in the Settings window.
	 * @param defaultDocked True if the group is docked by default
	 */
	public AxisViewFeatureGroup(String tag, String title, CsWidget group, boolean individualPage, boolean defaultDocked) {
		// Events are handled only for the "showDirections" and "locked" properties.
		super(tag, title, group, individualPage, defaultDocked, true, new String[]{"showDirections", "locked"});
	}

	/**
	 * Handle all events registered in the eventProperties list of the constructor
	 * @param event The model event wrapper
	 */
	@Override
	public void handleEvent(EventWrapper event) {
		((MphDesktopWindow)getDesktop()).getMainGuiAxisView().updateCanvasView();
		((MphDesktopWindow)getDesktop()).getMainGuiAxisView().renderCanvas();

		// Every event updates and renders the canvas. Switching "locked" to "off" updates the view
		// a second time, after the render.
		if (event.getPropName().equals("locked") && event.getNewPropertyValue().equals("off")) {
			((MphDesktopWindow)getDesktop()).getMainGuiAxisView().updateCanvasView();
		}
	}	
}
