/*
 * Maps an operation type to the GUI object for a sequence, and maps an operation type and name to
 * the GUI object for a feature. Only COMMON is handled, and every other type gives null.
 */
package com.zentaria.guimph.common;

import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.edit.operations.IGuiOperationProvider;
import com.zentaria.model.operations.ICommonFeatureID;
import com.zentaria.model.operations.ICommonFeatureOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.CommonFeatureOperationID;

public class CommonFeatureGuiOperationProvider implements IGuiOperationProvider {
	
	@Override
	public IGuiOperation createSequenceData(final OperationType operationType) {
		switch (operationType) {
			case COMMON:
				return new CommonFeatureMenus();
			default:
				return null;
		}
	}
	
	@Override
	public IGuiOperation createFeatureData(final OperationType operationType, final String operationName) {
		switch (operationType) {
			case COMMON:
				// The operation is created only to read its ID, and the cast requires
				// OperationManager to return an ICommonFeatureOperation for COMMON.
				ICommonFeatureOperation operation= (ICommonFeatureOperation) OperationManager.create(operationType, operationName);
				ICommonFeatureID operationID= operation.getOperationID();
				// The default common model-input operation gets a CommonFeatureToolBar. Every
				// other common operation gets a CommonFeatureGuiOperation, and both are built from
				// the same ID.
				if (CommonFeatureOperationID.CommonModelInputDefault.id().equals(operationName))
				{
					CommonFeatureToolBar toolBar= new CommonFeatureToolBar(operationID);
					return toolBar;
				}
				return new CommonFeatureGuiOperation(operationID);
			default:
				return null;
		}
	}
}
