// Stand-in for the platform's com.zentaria.model.operations.operationID.IOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.PropFeature;

public class IOperationID {
	public IOperationID() {
	}

	public Object getIcon() {
		return null;
	}

	public String id() {
		return null;
	}

	public boolean isOfType(PropFeature feature) {
		return false;
	}

	public String shortName() {
		return null;
	}
}
