// Stand-in for the platform's com.zentaria.core.selection.BallSelectionOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.selection;

public class BallSelectionOperation extends SelectionOperation {
	public BallSelectionOperation() {
	}

	public BallSelectionOperation(SelectionOperationID a0) {
		super(a0);
	}
}
