// Stand-in for the platform's com.zentaria.model.util.saveload.emfmigration.EMFDesignGuiModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util.saveload.emfmigration;

public class EMFDesignGuiModel extends EMFGuiModel {
	public EMFDesignGuiModel() {
	}

	public String getCurrentBuilderPhysics() {
		return null;
	}
}
