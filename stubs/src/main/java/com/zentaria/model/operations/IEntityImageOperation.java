// Stand-in for the platform's com.zentaria.model.operations.IEntityImageOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.ModelEntity;

public class IEntityImageOperation extends IMeshOperation {
	public IEntityImageOperation() {
	}

	public boolean isPlottable(ModelEntity context) {
		return false;
	}
}
