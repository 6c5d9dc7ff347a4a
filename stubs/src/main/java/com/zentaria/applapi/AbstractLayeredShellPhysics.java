// Stand-in for the platform's com.zentaria.applapi.AbstractLayeredShellPhysics: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi;

import com.zentaria.model.dbimodel.ParameterEntity;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;

public class AbstractLayeredShellPhysics extends ILayeredShellFeature {
	public AbstractLayeredShellPhysics() {
	}

	public Selection getDestinationSelection(ParameterEntity item) {
		return null;
	}

	public Placeholder_AbstractLayeredShellPhysics_getDiagramFeatureInfo getDiagramFeatureInfo() {
		return null;
	}

	public Placeholder_AbstractLayeredShellPhysics_getExtraSelectionInfo getExtraSelectionInfo(String str, PhysicsFeature mpc) {
		return null;
	}

	public Selection getSourceSelection(ParameterEntity item) {
		return null;
	}

	public boolean hasParam(String name) {
		return false;
	}
}
