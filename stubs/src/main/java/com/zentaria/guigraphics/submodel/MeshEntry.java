// Stand-in for the platform's com.zentaria.guigraphics.submodel.MeshEntry: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel;

import com.zentaria.guigraphics.submodel.mesh.MeshModel;

public class MeshEntry extends MeshModel {
	public MeshEntry() {
	}
}
