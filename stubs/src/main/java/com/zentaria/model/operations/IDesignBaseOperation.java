// Stand-in for the platform's com.zentaria.model.operations.IDesignBaseOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.application.operations.ExecutableApplicationOperation;

public class IDesignBaseOperation extends ExecutableApplicationOperation {
	public IDesignBaseOperation() {
	}

	public boolean isCommentFeature() {
		return false;
	}
}
