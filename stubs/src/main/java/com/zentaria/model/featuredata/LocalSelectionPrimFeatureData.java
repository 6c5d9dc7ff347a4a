// Stand-in for the platform's com.zentaria.model.featuredata.LocalSelectionPrimFeatureData: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.featuredata;

import com.zentaria.model.dbimodel.Selection;

public class LocalSelectionPrimFeatureData {
	public LocalSelectionPrimFeatureData() {
	}

	public Object getAssociatedItem() {
		return null;
	}

	public Selection getSelection() {
		return null;
	}
}
