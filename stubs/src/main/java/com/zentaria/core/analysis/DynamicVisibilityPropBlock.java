// Stand-in for the platform's com.zentaria.core.analysis.DynamicVisibilityPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.analysis;

import com.zentaria.core.analysis.blocks.ExtensionPropBlock;

public class DynamicVisibilityPropBlock extends ExtensionPropBlock {
	public DynamicVisibilityPropBlock() {
	}
}
