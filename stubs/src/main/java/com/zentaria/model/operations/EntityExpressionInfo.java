// Stand-in for the platform's com.zentaria.model.operations.EntityExpressionInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.nativeutil.properties.PropertyBinding;

public class EntityExpressionInfo extends PropertyBinding {
	public EntityExpressionInfo() {
	}

	/** The entity the expression is relative to, as given. */
	private ModelEntity entity;

	public void setEntity(ModelEntity entity) {
		this.entity = entity;
	}

	public ModelEntity getEntity() {
		return entity;
	}
}
