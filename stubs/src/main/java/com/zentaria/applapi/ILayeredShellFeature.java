// Stand-in for the platform's com.zentaria.applapi.ILayeredShellFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi;

public class ILayeredShellFeature {
	public ILayeredShellFeature() {
	}

	public Placeholder_ILayeredShellFeature_getLayerSelectionFilter getLayerSelectionFilter() {
		return null;
	}

	public String getShellMaterialParam() {
		return null;
	}
}
