// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiProbeOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

public interface IGuiProbeOperation extends IGuiOperation {
	public default String getIcon() {
		return null;
	}

	public default String getIcon(int dim) {
		return null;
	}
}
