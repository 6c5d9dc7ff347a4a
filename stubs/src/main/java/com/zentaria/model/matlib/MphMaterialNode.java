// Stand-in for the platform's com.zentaria.model.matlib.MphMaterialNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class MphMaterialNode extends MphLayeredShellMaterialNode {
	public MphMaterialNode() {
	}

	public boolean isGlobalMaterial() {
		return false;
	}

	public boolean isLocalMaterial() {
		return false;
	}
}
