// Stand-in for the platform's com.zentaria.model.operations.IApplicationOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.Model;

public class IApplicationOperation {
	public IApplicationOperation() {
	}

	public void setupApplicationNodes(Model model) {
	}
}
