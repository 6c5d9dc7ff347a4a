// Stand-in for the platform's com.zentaria.model.dbimodel.design.DesignEntityList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.design;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.PropFeatureList;

public class DesignEntityList extends PropFeatureList<PropFeature> {
	public DesignEntityList() {
	}
}
