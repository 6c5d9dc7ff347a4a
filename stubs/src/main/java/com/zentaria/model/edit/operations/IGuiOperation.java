// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

public class IGuiOperation extends IGuiGeomOperation implements IGuiProbeOperation {
	public IGuiOperation() {
	}
}
