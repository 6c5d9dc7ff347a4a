// Stand-in for the platform's com.zentaria.core.view.blocks.LightPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view.blocks;

public class LightPropBlock extends DisplayPropBlock {
	public LightPropBlock() {
	}
}
