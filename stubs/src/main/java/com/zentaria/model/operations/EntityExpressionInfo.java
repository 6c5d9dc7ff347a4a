// Stand-in for the platform's com.zentaria.model.operations.EntityExpressionInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.util.DoublePropExpressionInfo;

public class EntityExpressionInfo extends DoublePropExpressionInfo {
	public EntityExpressionInfo() {
	}

	public void setEntity(ModelEntity entity) {
	}
}
