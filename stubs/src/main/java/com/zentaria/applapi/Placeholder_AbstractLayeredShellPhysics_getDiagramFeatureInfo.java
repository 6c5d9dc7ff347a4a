// Placeholder for the unknown type of com.zentaria.applapi.AbstractLayeredShellPhysics.getDiagramFeatureInfo(): replace it with the real type.
package com.zentaria.applapi;

public class Placeholder_AbstractLayeredShellPhysics_getDiagramFeatureInfo {
	public Placeholder_AbstractLayeredShellPhysics_getDiagramFeatureInfo() {
	}

	public String getDiagramEntityName() {
		return null;
	}
}
