// Stand-in for the platform's com.zentaria.model.operations.operationID.ExportOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.dbimodel.PropFeature;

public class ExportOperationID {
	public ExportOperationID() {
	}

	public static boolean isImage(ExportFeature exportFeature) {
		return false;
	}

	public static boolean isPlayerAnimation(PropFeature targetContext) {
		return false;
	}
}
