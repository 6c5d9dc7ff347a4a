// Stand-in for the platform's com.zentaria.model.diagram.DiagramHandlerProviderManager: the diagram handler of each physics
// interface of the stand-in catalogue that has a diagram database.
package com.zentaria.model.diagram;

public class DiagramHandlerProviderManager {
	private static final java.util.Map<String, DiagramHandler> handlers = new java.util.HashMap<>();

	public DiagramHandlerProviderManager() {
	}

	/** The interface's handler, or null when the interface has no diagram. */
	public static DiagramHandler getDiagramHandler(String applmodeID) {
		com.zentaria.model.applapi.ApplModeID id = com.zentaria.model.applapi.ApplModeCreatorManager.getApplID(applmodeID);
		return id == null || id.getDiagram() == null ? null : handlers.computeIfAbsent(applmodeID, k -> new DiagramHandler(id.getDiagram()));
	}
}
