// Stand-in for the platform's com.zentaria.core.function.FunctionBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.function;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.core.selection.SelectionPropBlock;

public class FunctionBlock extends SelectionPropBlock {
	public FunctionBlock() {
	}

	public int getBlockType() {
		return 0;
	}

	public boolean isVisible(PropFeature feature) {
		return false;
	}
}
