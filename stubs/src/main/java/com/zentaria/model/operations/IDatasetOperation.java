// Stand-in for the platform's com.zentaria.model.operations.IDatasetOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.core.function.FunctionBlockOperation;

public class IDatasetOperation extends FunctionBlockOperation {
	public IDatasetOperation() {
	}

	public boolean isBaseDataSet() {
		return isSolution();
	}

	public boolean isSolution() {
		return "Solution".equals(getID());
	}
}
