// Stand-in for the platform's com.zentaria.core.view.blocks.LabelPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view.blocks;

public class LabelPropBlock extends HidingPropBlock {
	public LabelPropBlock() {
	}
}
