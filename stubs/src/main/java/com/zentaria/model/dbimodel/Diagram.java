// Stand-in for the platform's com.zentaria.model.dbimodel.Diagram: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class Diagram {
	public Diagram() {
	}

	public DiagramFeatureList feature() {
		return null;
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
