// Stand-in for the platform's com.zentaria.applapi.ILayeredShellFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi;

public class ILayeredShellFeature {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public ILayeredShellFeature() {
	}

	public Placeholder_ILayeredShellFeature_getLayerSelectionFilter getLayerSelectionFilter() {
		return (Placeholder_ILayeredShellFeature_getLayerSelectionFilter) parts.computeIfAbsent("getLayerSelectionFilter", k -> new Placeholder_ILayeredShellFeature_getLayerSelectionFilter());
	}

	public String getShellMaterialParam() {
		return null;
	}
}
