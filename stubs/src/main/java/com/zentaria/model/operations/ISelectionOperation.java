// Stand-in for the platform's com.zentaria.model.operations.ISelectionOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

public class ISelectionOperation extends ICommonFeatureOperation {
	public ISelectionOperation() {
	}

	public String getDescription() {
		return null;
	}

	public String getShortName() {
		return null;
	}

	/** True for the selections of the entities in a shape (ball, disk, box, cylinder). */
	public boolean isEnclosing() {
		com.zentaria.core.selection.SelectionOperationID id = getSelectionType();
		return id == com.zentaria.core.selection.SelectionOperationID.BALL || id == com.zentaria.core.selection.SelectionOperationID.DISK
				|| id == com.zentaria.core.selection.SelectionOperationID.BOX || id == com.zentaria.core.selection.SelectionOperationID.CYLINDER;
	}
}
