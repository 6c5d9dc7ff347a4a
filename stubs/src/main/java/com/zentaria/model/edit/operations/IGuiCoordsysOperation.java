// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiCoordsysOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.model.dbimodel.PropFeature;

public interface IGuiCoordsysOperation extends IGuiOperation {
	public default FeatureGroup[] getFeatureGroups(DesktopWindow window, PropFeature feature) {
		return null;
	}

	public default String getIcon() {
		return null;
	}
}
