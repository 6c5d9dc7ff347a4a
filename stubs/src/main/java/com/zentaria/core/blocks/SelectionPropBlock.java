// Stand-in for the platform's com.zentaria.core.blocks.SelectionPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.blocks;

import com.zentaria.core.analysis.DynamicVisibilityPropBlock;

public class SelectionPropBlock extends DynamicVisibilityPropBlock {
	public SelectionPropBlock() {
	}
}
