// Stand-in for the platform's com.zentaria.model.matlib.MphMaterialLibrary: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class MphMaterialLibrary extends MaterialGroupNode {
	public MphMaterialLibrary() {
	}

	public void addMaterial(Object get) {
	}

	public void removeMaterial(MaterialNode mnode) {
	}

	public void saveLibrary() {
	}
}
