// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

public interface IGuiOperation {
	public default String getIcon() {
		return null;
	}
}
