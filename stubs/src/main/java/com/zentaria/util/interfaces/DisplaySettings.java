// Stand-in for the platform's com.zentaria.util.interfaces.DisplaySettings: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.interfaces;

public class DisplaySettings {
	public DisplaySettings() {
	}

	public void setRenderMesh(String a0) {
	}

	public void setRenderWireframe(String a0) {
	}

	public void setShowAxisOrientation(boolean a0) {
	}

	public void setShowGrid(boolean a0) {
	}

	public void setShowLegends(boolean showLegends) {
	}

	public void setShowMaterial(String a0) {
	}

	public void setShowSelection(String a0) {
	}

	public void setShowTitle(boolean showPlotTitle) {
	}

	public void setShowViewBaseGrid(boolean a0) {
	}
}
