// Stand-in for the platform's com.zentaria.core.view.blocks.TransparencyPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.view.blocks;

public class TransparencyPropBlock extends ViewAxisPropBlock {
	public TransparencyPropBlock() {
	}
}
