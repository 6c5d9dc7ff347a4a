// Stand-in for the platform's com.zentaria.model.diagram.DiagramHandlerProviderManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.diagram;

public class DiagramHandlerProviderManager {
	public DiagramHandlerProviderManager() {
	}

	public static DiagramHandler getDiagramHandler(String applmodeID) {
		return null;
	}
}
