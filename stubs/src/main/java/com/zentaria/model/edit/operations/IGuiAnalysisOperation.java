// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiAnalysisOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

public interface IGuiAnalysisOperation extends IGuiOperation {
	public default String getIcon() {
		return null;
	}
}
