// Stand-in for the platform's com.zentaria.core.view.blocks.GridPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view.blocks;

public class GridPropBlock extends TransparencyPropBlock {
	public GridPropBlock() {
	}
}
