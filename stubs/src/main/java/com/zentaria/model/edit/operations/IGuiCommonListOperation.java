// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiCommonListOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

public interface IGuiCommonListOperation extends IGuiOperation {
	public static final Object PML = null;
}
