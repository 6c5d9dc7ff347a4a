// Stand-in for the platform's com.zentaria.model.edit.util.IViewInfoProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;

public interface IViewInfoProvider {
	public default FeatureViewInfo getViewInfo(ContextInfo info, FeatureViewID viewID, String name, String title, FeatureGroup[] groups) {
		return null;
	}
}
