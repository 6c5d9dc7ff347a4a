// Stand-in for the platform's com.zentaria.guigraphics.model.mesh.MeshSubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model.mesh;

import com.zentaria.guigraphics.model.gridPanel;

public class MeshSubModel extends com.zentaria.guigraphics.model.SubModel {
	public MeshSubModel() {
	}

	public void setCurrentGridPanel(gridPanel gridPanel) {
	}
}
