// Stand-in for the platform's com.zentaria.model.applapi.IVariableContainer: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.physics.Physics;
import java.util.List;

public class IVariableContainer {
	public IVariableContainer() {
	}

	/** The variable's name and description. */
	private String baseName;

	private String description;

	public IVariableContainer(String baseName, String description) {
		this.baseName = baseName;
		this.description = description;
	}

	public String getBaseName() {
		return baseName;
	}

	public String[] getComponents() {
		return new String[0];
	}

	public String getDescription() {
		return description;
	}

	public Physics getModelApplMode() {
		return null;
	}

	public boolean isAxisymmetric() {
		return false;
	}

	public boolean isSymmetric() {
		return false;
	}
}
