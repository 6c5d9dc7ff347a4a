// Stand-in for the platform's com.zentaria.core.view.blocks.AxisPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view.blocks;

public class AxisPropBlock {
	public AxisPropBlock() {
	}
}
