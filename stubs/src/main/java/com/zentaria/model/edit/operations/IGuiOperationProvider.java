// Stand-in for the platform's com.zentaria.model.edit.operations.IGuiOperationProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.operations;

import com.zentaria.model.operations.OperationType;

public interface IGuiOperationProvider {
	public default IGuiOperation createFeatureData(OperationType operationType, String operationName) {
		return null;
	}

	public default IGuiOperation createSequenceData(OperationType operationType) {
		return null;
	}
}
