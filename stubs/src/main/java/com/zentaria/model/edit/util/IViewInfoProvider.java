// Stand-in for the platform's com.zentaria.model.edit.util.IViewInfoProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;

public interface IViewInfoProvider {
	public default FeatureGroup[] getFeatureGroups(ContextInfo info, FeatureViewID viewID) {
		return null;
	}

	public default void initialize(ContextInfo info, FeatureViewInfo internalInfo, FeatureViewID viewID, com.zentaria.nativeutil.properties.PropEditorRegistry propEditorRegistry) {
	}

	public default FeatureViewInfo getViewInfo(ContextInfo info, FeatureViewID viewID, String name, String title, FeatureGroup[] groups) {
		return null;
	}
}
