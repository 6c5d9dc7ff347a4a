// Stand-in for the platform's com.zentaria.model.internal.ModelEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class ModelEntity extends com.zentaria.model.dbimodel.ModelEntity {
	public ModelEntity() {
	}

	public boolean cdoInvalid() {
		return false;
	}

	public PrimitiveModelEntity getContainer() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public boolean isDeactivatable() {
		return false;
	}
}
