// Stand-in for the platform's com.zentaria.guigraphics.submodel.impl.GeomSubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel.impl;

import com.zentaria.guigraphics.submodel.MeshItem;

public class GeomSubModel extends com.zentaria.guigraphics.submodel.SubModel {
	public GeomSubModel() {
	}

	public void setCurrentMesh(MeshItem a0) {
	}
}
