// Stand-in for the platform's com.zentaria.model.operations.operationID.IOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.PropFeature;

public interface IOperationID {
	default Object getIcon() {
		return null;
	}

	default String id() {
		return null;
	}

	default boolean isOfType(PropFeature feature) {
		return false;
	}

	default String shortName() {
		return null;
	}
}
