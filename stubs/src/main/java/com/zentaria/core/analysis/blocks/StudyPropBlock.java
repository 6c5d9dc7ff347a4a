// Stand-in for the platform's com.zentaria.core.analysis.blocks.StudyPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.analysis.blocks;

import com.zentaria.model.properties.PropBlock;

public class StudyPropBlock extends PropBlock {
	public StudyPropBlock() {
	}
}
