// Stand-in for the platform's com.zentaria.model.featuredata.DesignSubNodeFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.gui.WindowType;
import java.util.Collection;

public class DesignSubNodeFeatureData {
	public DesignSubNodeFeatureData() {
	}

	public Collection<?> getChildren(Object a0, IModelDesktopDataModel mp, WindowType a2) {
		return new java.util.ArrayList<>();
	}
}
