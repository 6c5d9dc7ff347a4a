// Stand-in for the platform's com.zentaria.model.matlib.MaterialGroupNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class MaterialGroupNode extends RecentMaterialLibrary {
	public static final MaterialGroupNode BoxSelect = null;

	public static final MaterialGroupNode BoxZoom = null;

	public static final MaterialGroupNode Diag = null;

	public static final MaterialGroupNode DiagramCreateConnection = null;

	public static final MaterialGroupNode DiagramCreateObject = null;

	public static final MaterialGroupNode DiagramModifyConnection = null;

	public static final MaterialGroupNode DiagramObjectMove = null;

	public static final MaterialGroupNode EditObject = null;

	public static final MaterialGroupNode EditObjectSelection = null;

	public static final MaterialGroupNode HoverSelectionGeometry = null;

	public static final MaterialGroupNode ProbePoint2D = null;

	public static final MaterialGroupNode ProbePoint3D = null;

	public static final MaterialGroupNode SelectionDiagram = null;

	public static final MaterialGroupNode SelectionGeometry = null;

	public static final MaterialGroupNode SelectionInteractiveDraw = null;

	public MaterialGroupNode() {
	}

	public void addPropertyChangeListener(String a0, Object a1) {
	}

	public MaterialGroupNode[] getChildren() {
		return null;
	}

	public String getDescription() {
		return null;
	}

	public String getFullName() {
		return null;
	}

	public MaterialLibrary getLibrary() {
		return null;
	}

	public String getName() {
		return null;
	}

	public boolean hasChildren(boolean a0) {
		return false;
	}

	public void removePropertyChangeListener(String a0, Object a1) {
	}

	public String toString() {
		return null;
	}

	public static class LoadState {
		public static final MaterialGroupNode.LoadState FAILED = null;

		public LoadState() {
		}

		public boolean hasLoadedChildren() {
			return false;
		}

		public boolean needLoadingOfChildren() {
			return false;
		}
	}
}
