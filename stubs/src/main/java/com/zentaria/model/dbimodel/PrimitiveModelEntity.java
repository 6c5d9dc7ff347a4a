// Stand-in for the platform's com.zentaria.model.dbimodel.PrimitiveModelEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.savepoint.interfaces.IPrimitiveModelEntity;
import com.zentaria.model.util.IModelViewAttachable;

public class PrimitiveModelEntity implements IModelViewAttachable, IPrimitiveModelEntity {
	public PrimitiveModelEntity() {
	}

	public Object allChildren(boolean a0) {
		return null;
	}

	public PrimitiveModelEntity getContainer() {
		return null;
	}

	public String getDisplayString() {
		return null;
	}

	public ModelNode getParentModel() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public boolean isInModel() {
		return false;
	}
}
