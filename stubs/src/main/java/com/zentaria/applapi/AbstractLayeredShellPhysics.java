// Stand-in for the platform's com.zentaria.applapi.AbstractLayeredShellPhysics: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi;

import com.zentaria.model.dbimodel.ParameterEntity;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;

public class AbstractLayeredShellPhysics extends ILayeredShellFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public AbstractLayeredShellPhysics() {
	}

	public Selection getDestinationSelection(ParameterEntity item) {
		return null;
	}

	public Placeholder_AbstractLayeredShellPhysics_getDiagramFeatureInfo getDiagramFeatureInfo() {
		return (Placeholder_AbstractLayeredShellPhysics_getDiagramFeatureInfo) parts.computeIfAbsent("getDiagramFeatureInfo", k -> new Placeholder_AbstractLayeredShellPhysics_getDiagramFeatureInfo());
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
