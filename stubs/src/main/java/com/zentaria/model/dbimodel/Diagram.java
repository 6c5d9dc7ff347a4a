// Stand-in for the platform's com.zentaria.model.dbimodel.Diagram: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Diagram {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public Diagram() {
	}

	public DiagramFeatureList feature() {
		return (DiagramFeatureList) parts.computeIfAbsent("feature", k -> new DiagramFeatureList());
	}

	public Object getContainer() {
		return null;
	}

	public ViewBase getView() {
		return null;
	}

	public View view() {
		return null;
	}
}
