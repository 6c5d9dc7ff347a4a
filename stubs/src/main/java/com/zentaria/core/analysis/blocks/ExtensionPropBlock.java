// Stand-in for the platform's com.zentaria.core.analysis.blocks.ExtensionPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.analysis.blocks;

import com.zentaria.core.view.blocks.LightPropBlock;

public class ExtensionPropBlock extends LightPropBlock {
	public ExtensionPropBlock() {
	}
}
