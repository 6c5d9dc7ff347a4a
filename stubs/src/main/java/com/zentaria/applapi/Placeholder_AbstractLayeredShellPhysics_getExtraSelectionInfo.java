// Placeholder for the unknown type of com.zentaria.applapi.AbstractLayeredShellPhysics.getExtraSelectionInfo(): replace it with the real type.
package com.zentaria.applapi;

public class Placeholder_AbstractLayeredShellPhysics_getExtraSelectionInfo {
	public Placeholder_AbstractLayeredShellPhysics_getExtraSelectionInfo() {
	}

	public String getDescr() {
		return null;
	}
}
