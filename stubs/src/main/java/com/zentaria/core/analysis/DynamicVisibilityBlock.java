// Stand-in for the platform's com.zentaria.core.analysis.DynamicVisibilityBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.analysis;

import com.zentaria.core.selection.SelectionPropBlock;

public class DynamicVisibilityBlock extends SelectionPropBlock {
	public DynamicVisibilityBlock() {
	}

	public String getVisibilityProperty() {
		return null;
	}
}
