// Stand-in for the platform's com.zentaria.model.featuredata.LicenseErrorFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.gui.WindowType;

public class LicenseErrorFeatureData {
	public LicenseErrorFeatureData() {
	}

	public Object getParent(Object context, IModelDesktopDataModel desktopDataModel, WindowType windowType) {
		return null;
	}
}
