// Stand-in for the platform's com.zentaria.model.operations.operationID.OperationIDUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.PropFeature;

public class OperationIDUtil {
	public OperationIDUtil() {
	}

	public static PropFeature getParentFeature(PropFeature feature, Object a1) {
		return null;
	}
}
