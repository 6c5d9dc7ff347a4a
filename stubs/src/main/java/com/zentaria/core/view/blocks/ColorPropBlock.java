// Stand-in for the platform's com.zentaria.core.view.blocks.ColorPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view.blocks;

public class ColorPropBlock extends LabelPropBlock {
	public ColorPropBlock() {
	}
}
