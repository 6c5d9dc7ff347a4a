// Stand-in for the platform's com.zentaria.model.dbimodel.design.DesignEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.design;

import com.zentaria.model.dbimodel.PropFeature;

public class DesignEntity extends PropFeature {
	public DesignEntity() {
	}


	public String tag() {
		return super.tag();
	}
}
