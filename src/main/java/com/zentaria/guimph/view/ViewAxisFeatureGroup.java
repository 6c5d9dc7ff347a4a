/*
 * Extends the local view feature group so that, each time it is shown, a 2D-axis feature's x and y
 * limits are copied into matching hidden keys.
 */
package com.zentaria.guimph.view;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.operationID.ViewOperationID;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.widgets.CsWidget;

public class ViewAxisFeatureGroup extends LocalViewFeatureGroup {
	public ViewAxisFeatureGroup(String featureGroupType, String id, CsWidget csWidget, boolean showProgress, boolean useR) {
		super(featureGroupType, id, csWidget, showProgress, useR, true, null);
	}

	@Override
	public void onShow() {
		super.onShow();
		syncHiddenLimits();
	}

	private void syncHiddenLimits() {
		PropFeature feature = currentFeature();

		// Acts only on features whose operation ID equals AXIS2D ignoring case; a null feature or
		// any other operation is left untouched.
		if ((feature != null) && (ViewOperationID.AXIS2D.toString().equalsIgnoreCase(feature.getOperationID()))) {
			String[] tokens = { "x", "y" };

			for (int i = 0; i < tokens.length; i++) {
				String min = feature.getString(tokens[i] + "min");
				String max = feature.getString(tokens[i] + "max");
				// Copies as strings, so "xmin" goes to "xminhidden" and "ymax" to "ymaxhidden".
				feature.set(tokens[i] + "minhidden", min);
				feature.set(tokens[i] + "maxhidden", max);
			}
		}
	}

	/**
	 * Events are ignored, replacing whatever handling the superclass provides.
	 */
	@Override
	public void handleEvent(EventWrapper event) {
	}
}
