// Stand-in for the platform's com.zentaria.guigraphics.submodel.mesh.MeshModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel.mesh;

import com.zentaria.model.dbimodel.MeshSequence;

public class MeshModel {
	public MeshModel() {
	}

	public MeshSequence getMeshSequence() {
		return null;
	}
}
