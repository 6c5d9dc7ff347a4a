// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseBehaviorType: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

public enum MouseBehaviorType {
	BoxSelect, BoxZoom, Diag, DiagramCreateConnection, DiagramCreateObject, DiagramModifyConnection, DiagramObjectMove, EditObject, EditObjectSelection, HoverSelectionGeometry, ProbePoint2D, ProbePoint3D, SelectionDiagram, SelectionGeometry, SelectionInteractiveDraw;
}
