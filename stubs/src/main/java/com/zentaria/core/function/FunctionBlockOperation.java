// Stand-in for the platform's com.zentaria.core.function.FunctionBlockOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.function;

import com.zentaria.model.operations.IMaterialOperation;

public class FunctionBlockOperation extends IMaterialOperation {
	public FunctionBlockOperation() {
	}

	public FunctionBlock[] getBlocks() {
		return new FunctionBlock[0];
	}
}
