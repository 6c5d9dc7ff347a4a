// Stand-in for the platform's com.zentaria.design.util.PropBlockOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

import com.zentaria.core.function.PlotFunctionOperation;
import com.zentaria.model.properties.PropBlock;

public class PropBlockOperation extends PlotFunctionOperation {
	public PropBlockOperation() {
	}

	public PropBlock getPropBlock() {
		return super.getPropBlock();
	}
}
