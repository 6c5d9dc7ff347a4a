// Stand-in for the platform's com.zentaria.core.view.blocks.HidingPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view.blocks;

public class HidingPropBlock extends AxisPropBlock {
	public HidingPropBlock() {
	}
}
