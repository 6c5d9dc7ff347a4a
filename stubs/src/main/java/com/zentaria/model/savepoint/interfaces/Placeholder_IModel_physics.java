// Placeholder for the unknown type of com.zentaria.model.savepoint.interfaces.IModel.physics(): replace it with the real type.
package com.zentaria.model.savepoint.interfaces;

import com.zentaria.model.applapi.IVariableData;

public class Placeholder_IModel_physics {
	public Placeholder_IModel_physics() {
	}

	public String getDescription() {
		return null;
	}

	public IVariableData getVarData() {
		return null;
	}
}
