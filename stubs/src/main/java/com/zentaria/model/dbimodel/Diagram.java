// Stand-in for the platform's com.zentaria.model.dbimodel.Diagram: the diagram of a physics interface (held by the
// interface, not shown in the Model Builder): its list of diagram features (units and connections).
package com.zentaria.model.dbimodel;

public class Diagram extends PrimitiveModelEntity {
	private final DiagramFeatureList features = new DiagramFeatureList();

	public Diagram() {
	}

	/** The diagram of the physics interface (its container). */
	public Diagram(PrimitiveModelEntity physics) {
		container = physics;
		tag = "diagram";
		features.container = this;
		features.tag = "feature";
	}

	public DiagramFeatureList feature() {
		return features;
	}

	public ViewBase getView() {
		return null;
	}

	public View view() {
		return null;
	}
}
