// Stand-in for the platform's com.zentaria.model.operations.operationID.OperationIDUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;

public class OperationIDUtil {
	public OperationIDUtil() {
	}

	public static ModelEntity getParentFeature(AppBuilderFeature feature, Object a1) {
		return null;
	}
}
