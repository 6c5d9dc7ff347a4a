// Stand-in for the platform's com.zentaria.guigraphics.model.mesh.MeshSubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model.mesh;

import com.zentaria.guigraphics.model.gridPanel;
import com.zentaria.guigraphics.submodel.impl.GeomSubModel;

public class MeshSubModel extends GeomSubModel {
	public MeshSubModel() {
	}

	public void setCurrentGridPanel(gridPanel gridPanel) {
	}
}
