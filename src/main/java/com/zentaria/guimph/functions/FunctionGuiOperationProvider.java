/*
 * Maps an operation type, plus an id string for feature data, to the GUI object for function
 * operations; every other type yields null.
 */
package com.zentaria.guimph.functions;

import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.edit.operations.IGuiOperationProvider;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.FunctionOperationID;

import java.util.Locale;

public class FunctionGuiOperationProvider implements IGuiOperationProvider {
	public IGuiOperation createSequenceData(OperationType operationType) {
		switch(operationType) {
			case FUNCTION:
				return new FunctionMenuBuilder();
			default:
				return null;
		}
	}

	public IGuiOperation createFeatureData(OperationType operationType, String id) {
		switch(operationType) {
			case FUNCTION:
				// Upper-casing with the English locale lets a lower-case id such as "elevation"
				// match ELEVATION under any default locale; an id with no matching constant makes
				// valueOf throw.
				return new FunctionOperationGui(FunctionOperationID.valueOf(id.toUpperCase(Locale.ENGLISH)));
			default:
				return null;
		}
	}
}
