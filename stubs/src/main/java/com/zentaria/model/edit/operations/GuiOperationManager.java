// Stand-in for the platform's com.zentaria.model.edit.operations.GuiOperationManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

import com.zentaria.model.operations.OperationType;

public class GuiOperationManager {
	public GuiOperationManager() {
	}

	public static IGuiOperation createFeatureData(OperationType a0, String operationID) {
		return null;
	}

	public static Object createSequenceData(OperationType a0) {
		return null;
	}
}
