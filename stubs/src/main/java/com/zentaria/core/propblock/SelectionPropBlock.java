// Stand-in for the platform's com.zentaria.core.propblock.SelectionPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.propblock;

import com.zentaria.core.analysis.blocks.StudyPropBlock;

public class SelectionPropBlock extends StudyPropBlock {
	public SelectionPropBlock() {
	}
}
