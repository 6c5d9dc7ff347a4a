// Stand-in for the platform's com.zentaria.core.analysis.DynamicVisibilityBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.analysis;

import com.zentaria.model.operations.IPropBlock;

public class DynamicVisibilityBlock extends IPropBlock {
	public DynamicVisibilityBlock() {
	}

	public String getVisibilityProperty() {
		return null;
	}
}
