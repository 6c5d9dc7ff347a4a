// Stand-in for the platform's com.zentaria.model.matlib.MphExternalMaterialNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class MphExternalMaterialNode extends MaterialGroupNode {
	public MphExternalMaterialNode() {
	}
}
