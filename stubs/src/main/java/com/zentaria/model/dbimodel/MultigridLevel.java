// Stand-in for the platform's com.zentaria.model.dbimodel.MultigridLevel: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class MultigridLevel {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public MultigridLevel() {
	}

	public Placeholder_MultigridLevel_getContainer getContainer() {
		return (Placeholder_MultigridLevel_getContainer) parts.computeIfAbsent("getContainer", k -> new Placeholder_MultigridLevel_getContainer());
	}
}
