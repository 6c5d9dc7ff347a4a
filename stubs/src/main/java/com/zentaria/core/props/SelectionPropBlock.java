// Stand-in for the platform's com.zentaria.core.props.SelectionPropBlock: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.props;

public class SelectionPropBlock extends com.zentaria.core.selection.SelectionPropBlock {
	public SelectionPropBlock() {
	}
}
