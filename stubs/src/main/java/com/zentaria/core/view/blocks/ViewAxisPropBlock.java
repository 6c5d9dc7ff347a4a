// Stand-in for the platform's com.zentaria.core.view.blocks.ViewAxisPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view.blocks;

public class ViewAxisPropBlock extends ColorPropBlock {
	public ViewAxisPropBlock() {
	}
}
