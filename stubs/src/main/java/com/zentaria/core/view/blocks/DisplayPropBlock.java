// Stand-in for the platform's com.zentaria.core.view.blocks.DisplayPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view.blocks;

public class DisplayPropBlock extends RenderingPropBlock {
	public DisplayPropBlock() {
	}
}
