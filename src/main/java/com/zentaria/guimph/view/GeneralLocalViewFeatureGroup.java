package com.zentaria.guimph.view;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ViewFeature;
import com.zentaria.model.operations.operationID.ViewOperationID;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.widgets.CsWidget;

/**
 * Feature group for general view settings. Redraws the axis view canvas when its properties change.
 */
public class GeneralLocalViewFeatureGroup extends LocalViewFeatureGroup {
	
	/**
	 * Constructor
	 * @param tag Group tag
	 * @param title Plain text name 
	 * @param group The widget manager of the feature group
	 * @param individualPage This can be placed into a separate parent section in the Settings window.
	 * @param defaultDocked True if the group is docked by default
	 * @param listensEvents True if the group listens and handles events
	 * @param eventProperties Property list to listen to
	 */
	public GeneralLocalViewFeatureGroup(String tag, String title, CsWidget group,
			boolean individualPage, boolean defaultDocked,
			boolean listensEvents, String[] eventProperties) {
		// Which properties raise events is fixed by the caller through eventProperties. Every
		// handled event updates and then renders the axis view canvas.
		super(tag, title, group, individualPage, defaultDocked, listensEvents, eventProperties);
	}

	/**
	 * Handle all events registered in the eventProperties list of the constructor
	 * @param event The model event wrapper
	 */
	@Override
	public void handleEvent(EventWrapper event) {
		((MphDesktopWindow)getDesktop()).getMainGuiAxisView().updateCanvasView();
		((MphDesktopWindow)getDesktop()).getMainGuiAxisView().renderCanvas();
	}
	
	@Override
	public void onShow() {
		super.onShow();
		// Each time the group is shown, the stored projection is re-applied to the current camera.
		refreshCameraProjection();
	}
	
	private void refreshCameraProjection() {
		PropFeature feature = currentFeature();
		
		// Applies only to features whose operation ID matches CAMERA, ignoring case. Such features
		// must be ViewFeature instances for the cast to succeed. A null current feature is
		// skipped.
		if (feature != null && ViewOperationID.CAMERA.toString().equalsIgnoreCase(feature.getOperationID())) {
			((ViewFeature)feature).setCameraProjection(feature.getString("projection"));
		}
	}
}
