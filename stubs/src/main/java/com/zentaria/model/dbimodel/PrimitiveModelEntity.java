// Stand-in for the platform's com.zentaria.model.dbimodel.PrimitiveModelEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.model.savepoint.interfaces.IPrimitiveModelEntity;
import com.zentaria.model.util.IModelViewAttachable;

public class PrimitiveModelEntity implements IModelViewAttachable, IPrimitiveModelEntity {
	protected String tag;

	protected String label;

	/** The list or entity that holds this one; null until it is put into a model. */
	protected PrimitiveModelEntity container;

	private boolean modelViewAttached;

	public PrimitiveModelEntity() {
	}

	public boolean isModelViewAttached() {
		return modelViewAttached;
	}

	public void setModelViewAttached() {
		modelViewAttached = true;
	}

	public Object allChildren(boolean a0) {
		return null;
	}

	public PrimitiveModelEntity getContainer() {
		return container;
	}

	public String getDisplayString() {
		return label != null ? label : tag;
	}

	public ModelNode getParentModel() {
		return null;
	}

	public String getTag() {
		return tag;
	}

	public boolean isInModel() {
		return container != null;
	}
}
