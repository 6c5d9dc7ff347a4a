// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiSelectionOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

public interface IGuiSelectionOperation extends IGuiOperation {
	public default String getIcon() {
		return null;
	}
}
