// Stand-in for the platform's com.zentaria.model.operations.operationID.DatasetOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.DatasetFeature;

public enum DatasetOperationID {
	SOLUTION;

	public boolean isOfType(DatasetFeature dataset) {
		return false;
	}
}
