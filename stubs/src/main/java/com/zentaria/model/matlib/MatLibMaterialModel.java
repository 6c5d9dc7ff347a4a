// Stand-in for the platform's com.zentaria.model.matlib.MatLibMaterialModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class MatLibMaterialModel {
	public MatLibMaterialModel() {
	}

	public String getDescription() {
		return null;
	}

	public Object getMaterialProperties() {
		return null;
	}

	public Object getModelInputs() {
		return null;
	}
}
