// Stand-in for the platform's com.zentaria.core.selection.DiskSelectionOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.selection;

public class DiskSelectionOperation extends SelectionOperation {
	public DiskSelectionOperation() {
	}

	public DiskSelectionOperation(SelectionOperationID a0) {
		super(a0);
	}
}
