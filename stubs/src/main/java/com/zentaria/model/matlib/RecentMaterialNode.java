// Stand-in for the platform's com.zentaria.model.matlib.RecentMaterialNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class RecentMaterialNode extends MphMaterialNode {
	public RecentMaterialNode() {
	}

	public MaterialNode getActualMaterial() {
		return null;
	}
}
