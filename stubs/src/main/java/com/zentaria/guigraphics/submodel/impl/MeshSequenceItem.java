// Stand-in for the platform's com.zentaria.guigraphics.submodel.impl.MeshSequenceItem: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel.impl;

public class MeshSequenceItem {
	public MeshSequenceItem() {
	}

	public int getMeshObjectId() {
		return 0;
	}
}
