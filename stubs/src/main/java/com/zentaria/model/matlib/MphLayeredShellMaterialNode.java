// Stand-in for the platform's com.zentaria.model.matlib.MphLayeredShellMaterialNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class MphLayeredShellMaterialNode extends MphExternalMaterialNode {
	public MphLayeredShellMaterialNode() {
	}
}
