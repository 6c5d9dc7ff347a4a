// Stand-in for the platform's com.zentaria.model.operations.operationID.ExportOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.ExportFeature;
import com.zentaria.model.dbimodel.PropFeature;

public class ExportOperationID {
	public ExportOperationID() {
	}

	/** An image export: a type such as Image or Image3D. */
	public static boolean isImage(ExportFeature exportFeature) {
		return exportFeature.getType() != null && exportFeature.getType().startsWith("Image");
	}

	/** An animation shown in the player: type Player. */
	public static boolean isPlayerAnimation(PropFeature targetContext) {
		return "Player".equals(targetContext.getType());
	}
}
