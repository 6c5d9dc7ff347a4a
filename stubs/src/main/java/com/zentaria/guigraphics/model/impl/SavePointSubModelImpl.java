// Stand-in for the platform's com.zentaria.guigraphics.model.impl.SavePointSubModelImpl: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model.impl;

import com.zentaria.guigraphics.model.mesh.MeshSubModel;

public class SavePointSubModelImpl extends MeshSubModel {
	public SavePointSubModelImpl() {
	}
}
