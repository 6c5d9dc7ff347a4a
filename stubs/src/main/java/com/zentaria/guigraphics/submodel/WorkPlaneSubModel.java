// Stand-in for the platform's com.zentaria.guigraphics.submodel.WorkPlaneSubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel;

import com.zentaria.guigraphics.submodel.mesh.GeomMeshSubModel;

public class WorkPlaneSubModel extends GeomMeshSubModel {
	public WorkPlaneSubModel() {
	}
}
