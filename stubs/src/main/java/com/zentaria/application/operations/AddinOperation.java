// Stand-in for the platform's com.zentaria.application.operations.AddinOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.operations;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.IDesignOperation;

public class AddinOperation extends IDesignOperation {
	public AddinOperation() {
	}

	public String getDescription() {
		return null;
	}

	public String getScopedName(PropFeature addinFeat) {
		return null;
	}
}
