// Stand-in for the platform's com.zentaria.guigraphics.submodel.impl.GeomSubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel.impl;

import com.zentaria.guigraphics.submodel.MeshItem;
import com.zentaria.guigraphics.submodel.SubsequenceSubModel;

public class GeomSubModel extends SubsequenceSubModel {
	public GeomSubModel() {
	}

	public void setCurrentMesh(MeshItem a0) {
	}
}
